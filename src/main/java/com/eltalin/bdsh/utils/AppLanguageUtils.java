package com.eltalin.bdsh.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.eltalin.bdsh.data.SharePreferenceKey;

import java.util.Locale;

public class AppLanguageUtils {

    /**
     * A context in the language the user chose (SharePreferenceKey.sameLanguage); when none is
     * chosen, in the given language code ("cn", "en", "km", "lo" or any locale language).
     */
    public static Context attachBaseContext(Context context, String language) {
        String chosen = new SharePreferenceUtils(context).getString(SharePreferenceKey.sameLanguage, "");
        String code = chosen.length() > 0 ? chosen : language;
        Locale locale = "cn".equals(code) ? Locale.SIMPLIFIED_CHINESE : new Locale(code == null ? "" : code);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.createConfigurationContext(config);
        }
        return context;
    }
}
