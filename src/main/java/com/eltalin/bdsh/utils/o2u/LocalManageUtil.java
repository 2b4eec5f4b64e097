package com.eltalin.bdsh.utils.o2u;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.eltalin.bdsh.data.SharePreferenceKey;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.postman.data.LANGUAGE_TYPE;

import java.util.Locale;

/**
 * The app language. The choice is the code stored under SharePreferenceKey.sameLanguage ("cn",
 * "en", "km", "lo", the entry SharePreferenceMethodUtils.getShareSameLanguage reads); with no
 * stored choice the system language is used. The preferences are read directly, because
 * setLocal runs in attachBaseContext, before SharePreferenceMethodUtils is set up.
 */
public class LocalManageUtil {
    private static Locale systemLocale;

    /**
     * Remembers the system language; call it with the unwrapped base context.
     */
    public static void saveSystemCurrentLanguage(Context context) {
        systemLocale = getLocale(context.getResources().getConfiguration());
    }

    /**
     * Stores the choice: 1 = cn, 2 = en, 3 = km, 4 = lo (LANGUAGE_TYPE.LANGUAGE_SELECT_*), and
     * applies it to the application's resources.
     */
    public static void saveSelectLanguage(Context context, int select) {
        String code = toCode(select);
        if (code == null) {
            return;
        }
        new SharePreferenceUtils(context).putString(SharePreferenceKey.sameLanguage, code);
        setApplicationLanguage(context);
    }

    /**
     * The chosen locale, or the system one when nothing is chosen.
     */
    public static Locale getSetLanguageLocale(Context context) {
        String code = new SharePreferenceUtils(context).getString(SharePreferenceKey.sameLanguage, "");
        Locale locale = toLocale(code);
        if (locale != null) {
            return locale;
        }
        return systemLocale != null ? systemLocale : Locale.getDefault();
    }

    /**
     * A context whose configuration carries the chosen locale.
     */
    public static Context setLocal(Context context) {
        Locale locale = getSetLanguageLocale(context);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(config);
        }
        updateResources(context.getResources(), config);
        return context;
    }

    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    /**
     * Applies the chosen locale to the application's resources.
     */
    public static void setApplicationLanguage(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Locale locale = getSetLanguageLocale(app);
        Locale.setDefault(locale);
        Resources resources = app.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        updateResources(resources, config);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Configuration config) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(config, dm);
    }

    @SuppressWarnings("deprecation")
    private static Locale getLocale(Configuration config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    private static String toCode(int select) {
        switch (select) {
            case LANGUAGE_TYPE.LANGUAGE_SELECT_CN:
                return LANGUAGE_TYPE.LANGUAGE_CN;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_EN:
                return LANGUAGE_TYPE.LANGUAGE_EN;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_KM:
                return LANGUAGE_TYPE.LANGUAGE_KM;
            case LANGUAGE_TYPE.LANGUAGE_SELECT_LO:
                return LANGUAGE_TYPE.LANGUAGE_LO;
            default:
                return null;
        }
    }

    /**
     * "cn" is simplified Chinese; "en", "km" and "lo" are the language codes themselves. Anything
     * else gives null.
     */
    private static Locale toLocale(String code) {
        if (LANGUAGE_TYPE.LANGUAGE_CN.equals(code)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (LANGUAGE_TYPE.LANGUAGE_EN.equals(code)) {
            return Locale.ENGLISH;
        }
        if (LANGUAGE_TYPE.LANGUAGE_KM.equals(code)) {
            return new Locale("km");
        }
        if (LANGUAGE_TYPE.LANGUAGE_LO.equals(code)) {
            return new Locale("lo");
        }
        return null;
    }
}
