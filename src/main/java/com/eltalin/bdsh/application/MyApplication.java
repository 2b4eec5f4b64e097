/*
 * Sets up process-wide services at startup and hands them to the rest of the app through static
 * getters. onCreate first publishes the instance and application context, then opens the local
 * database, reads APP_ID from manifest meta-data and sets up preferences. It defers the remaining
 * setup (HTTP and bitmap helpers, chat, the IM kit, notifications, push and statistics) by one
 * second to init() on the main thread. Until init() has run, getBitmapUtilsInstance and
 * getChatManger return null. A lifecycle callback registers the notification helper and the IM
 * message listener, and re-registers them whenever MainActivityV2 is created.
 */
package com.eltalin.bdsh.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.security.rp.RPSDK;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.common.chat.ChatManger;
import com.common.chat.DemoHelper;
import com.common.sys.sysCommonV2;
import com.common.utils.NotifyCationHelper;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

public class MyApplication extends Application implements Serializable {

    // Tencent IM SDKAppID
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Set in onCreate and replaceable through setDbUtils; getDbUtils returns null before onCreate
     * has run.
     */
    private static DbUtils dbUtils;
    /**
     * Created by whichever runs first: getHttpUtilsInstance passes 20000 to the constructor,
     * init() passes 10000. If a caller asks for it during the first second, init() finds it
     * non-null and keeps the 20000 instance.
     */
    private static HttpUtils httpUtils;
    /**
     * The application context captured in onCreate; getContext returns null before that.
     */
    private static Context context;
    /**
     * Assigned as the first step of onCreate, so getInstance returns null only before the
     * Application has been created.
     */
    private static MyApplication myApplication;

    /**
     * Created only in init(), one second after onCreate, so getBitmapUtilsInstance returns null
     * until then.
     */
    private static BitmapUtils bitmapUtils;
    /**
     * Only written by setBaseHost; stays null until some caller sets it.
     */
    private static String baseHost; //请求接口的跟地址
    /**
     * Filled from the manifest meta-data key "APP_ID" in onCreate. It stays "" if the package
     * lookup throws, and becomes null if the key is absent, since Bundle.getString returns null.
     */
    public static String APP_ID = "";
    public static String JPUSH_APPKEY = "";
    public static String noticeSoundPath = "";

    public StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Each getter below returns this live set, not a copy, so callers that add or remove order ids
     * change the shared instance; the setters replace the reference outright.
     */
    private HashSet<String> sysSureOrderSet = new HashSet<>();

    private HashSet<String> outTimeOrderSet = new HashSet<>();// 缓存 配送超时

    private HashSet<String> urgeTimeOrderSet = new HashSet<>();// 缓存 催单


    /**
     * Returns the instance stored in onCreate; null if called before the Application has been
     * created.
     */
    public static MyApplication getInstance() {
        return myApplication;
    }

    /**
     * Lazily creates the shared client when init() has not made one yet; the first caller's
     * instance is kept for the life of the process.
     */
    public static HttpUtils getHttpUtilsInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(20000);
        }
        return httpUtils;
    }

    public static BitmapUtils getBitmapUtilsInstance() {
        return bitmapUtils;
    }

    public static String getBaseHost() {
        return baseHost;
    }

    public static void setBaseHost(String baseHost) {
        MyApplication.baseHost = baseHost;
    }

    /**
     * Publishing the instance and context first makes them available to everything started later
     * in this method. The heavier setup is posted to init() so it runs after onCreate has
     * returned.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        context = getApplicationContext();

        RPSDK.initialize(this);

        disableAPIDialog();

        // For example, for package "<pkg>" this builds "<external storage>/o2obdsh/<pkg>.db".
        // mkdirs creates that as a directory, and only its last segment "<pkg>.db" is passed to
        // DbUtils.create as the database name.
        String dirPath = Environment.getExternalStorageDirectory() + "/o2obdsh/"
                + getApplicationContext().getPackageName() + ".db";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dbUtils = DbUtils.create(this, dir.getName());
        // Enables transactions for the operations DbUtils runs on this database.
        dbUtils.configAllowTransaction(true);

        // Reading the manifest meta-data needs GET_META_DATA; only NameNotFoundException is
        // caught, which logs the error and leaves APP_ID at "".
        try {
            APP_ID = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.getString("APP_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("---------------系统标识未配置-----------------");
        }
        try {
            // A failure here is only logged, so startup continues even if preferences could not be
            // initialised.
            SharePreferenceMethodUtils.initSharePreferenceUtils(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A Handler built without a Looper uses the calling thread's Looper, which is the main
        // thread in onCreate. init() therefore runs on the main thread, 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 1000);

        // Installs the crash handler during onCreate itself, so a failure inside the deferred
        // init() is already covered.
        BCCrashHandler.getInstance().init(this);

        // Applies the stored language choice to the application's resources.
        LocalManageUtil.setApplicationLanguage(this);

        sysCommonV2.startAutoSoundThread();
    }

    /**
     * Records the system language from the unwrapped base context first, then attaches the context
     * returned by LocalManageUtil.setLocal, so the Application resolves resources through that
     * context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        LocalManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language after a configuration change, for example when the device
        // locale changes.
        LocalManageUtil.onConfigurationChanged(getApplicationContext());
    }

    /**
     * Order matters here. The IM configs are filled before TUIKit.init, and NotifyCationHelper is
     * created before the lifecycle callback, whose constructor registers it and attaches the IM
     * listener. Push starts only when a key is present, and statistics start last.
     */
    private void init() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(10000);
        }
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(this);
        }

        DemoHelper.getInstance().init(this);
        // chatManger stays null until this line, one second after startup.
        chatManger = new ChatManger(this);

        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new TIMSdkConfig(IM_SDK_APP_ID));
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(this, IM_SDK_APP_ID, configs);

        notifyCationHelper = new NotifyCationHelper(this);
        // This registration happens one second after onCreate, so an activity created earlier gets
        // no onActivityCreated call. The callback's constructor registers the helper and listener
        // directly, so notifications work either way.
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback(notifyCationHelper));

        try {
            JPUSH_APPKEY = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.getString("JPUSH_APPKEY");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("---------------极光推送Key不对-----------------");
        }
        // A missing or empty key (null or "") skips push setup entirely; otherwise debug logging
        // is enabled before init.
        if (!TextUtils.isEmpty(JPUSH_APPKEY)) {
            /**推送*/
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
        initBaidu();
    }

    /**
     * Turns on statistics collection with no delay before sending logs, debug output enabled, and
     * the sending strategy set to APP_START; it then prints the library version.
     */
    private void initBaidu() {
        StatService.setOn(this, 1);

        StatService.setLogSenderDelayed(0);
        // log发送策略，应用启动时发送log信息
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
        StatService.setDebugOn(true);

        String sdkVersion = StatService.getSdkVersion();
        System.out.println("百度统计已启动:sdk version is: " + sdkVersion);
    }

    public HashSet<String> getUrgeTimeOrderSet() {
        return urgeTimeOrderSet;
    }

    /**
     * Returns this so calls can be chained, unlike setSysSureOrderSet, which returns void.
     */
    public MyApplication setUrgeTimeOrderSet(HashSet<String> urgeTimeOrderSet) {
        this.urgeTimeOrderSet = urgeTimeOrderSet;
        return this;
    }

    public HashSet<String> getOutTimeOrderSet() {
        return outTimeOrderSet;
    }

    public MyApplication setOutTimeOrderSet(HashSet<String> outTimeOrderSet) {
        this.outTimeOrderSet = outTimeOrderSet;
        return this;
    }

    public HashSet<String> getSysSureOrderSet() {
        return sysSureOrderSet;
    }

    public void setSysSureOrderSet(HashSet<String> sysSureOrderSet) {
        this.sysSureOrderSet = sysSureOrderSet;
    }

    public static Context getContext() {
        return context;
    }

    public static DbUtils getDbUtils() {
        return dbUtils;
    }

    /**
     * Replaces the shared instance for every later getDbUtils caller.
     */
    public static void setDbUtils(DbUtils dbUtils) {
        MyApplication.dbUtils = dbUtils;
    }

    /**
     * Assigned in init(); getChatManger returns null during the first second after startup.
     */
    private ChatManger chatManger;

    /**
     * The same helper object is passed to the lifecycle callback, so registration there and here
     * act on one instance.
     */
    private NotifyCationHelper notifyCationHelper;

    public ChatManger getChatManger() {
        return chatManger;
    }

    /**
     * Only onActivityCreated and onActivityDestroyed do any work, and both act only for
     * MainActivityV2; the other callbacks are empty.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        private NotifyCationHelper notifyCationHelper;

        public StatisticActivityLifecycleCallback(NotifyCationHelper notifyCationHelper) {
            this.notifyCationHelper = notifyCationHelper;
            this.notifyCationHelper.register();
            // mIMEventListener is already set here, because Java runs field initialisers before
            // the constructor body.
            TUIKit.addIMEventListener(mIMEventListener);
        }

        /**
         * Posts a notification for each non-null message whose conversation peer differs from
         * TXChatActicity.CURRENT_CHATUSER. While CURRENT_CHATUSER is null, equals returns false,
         * so every message triggers a notification.
         */
        private IMEventListener mIMEventListener = new IMEventListener() {
            @Override
            public void onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    if (msg == null) {
                        continue;
                    }

                    // only notify for conversations other than the one currently open
                    if (!msg.getConversation().getPeer().equals(TXChatActicity.CURRENT_CHATUSER)) {
                        notifyCationHelper.sendMsg(msg);
                    }
                }
            }
        };


        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Each creation of MainActivityV2 registers the helper and adds the listener again;
            // onActivityDestroyed pairs this with unRegister.
            if (activity instanceof MainActivityV2) {
                notifyCationHelper.register();
                TUIKit.addIMEventListener(mIMEventListener);
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Exceptions from unRegister are only logged, so destroying the activity never fails
            // because of it.
            try {

                if (activity instanceof MainActivityV2) {
                    notifyCationHelper.unRegister();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Suppresses the hidden API warning dialog on Android P and above
    private void disableAPIDialog() {
        // Runs only on API 28 and above. The two lookups sit in separate try blocks, so a failure
        // in the first does not stop the second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Fetches the current ActivityThread through its static currentActivityThread
                // method (hence invoke with null). It then sets that object's
                // mHiddenApiWarningShown field to true, so the platform treats the warning as
                // already shown.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
