/*
 * Keeps a background service alive and drives a periodic tick. onCreate registers the instance on
 * the default EventBus, requests another start of itself when it is not reported as running, and
 * starts a 3-second loop that posts CommonEvent(87). onStartCommand promotes the service to the
 * foreground on API 26+ with a notification that opens one of two main activities, and returns
 * START_STICKY. A CommonEvent with key 8 stops the loop. onDestroy requests a new start of the
 * service and broadcasts a destroy action.
 */
package com.eltalin.bdsh.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.navi.R;
import com.common.sys.SysMetaDataUtils;
import com.common.sys.sysCommon;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.postman.activity.MainActivityV2;

import de.greenrobot.event.EventBus;

public class NewOrderService extends Service {

    /**
     * Application context captured in onCreate; onStartCommand and onDestroy rely on it, so
     * onCreate must run before them, which the service lifecycle ensures.
     */
    private Context context;
    private NotificationManager notificationManager = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Paired with the unregister in onDestroy; without this registration onEventMainThread
        // would never receive events.
        EventBus.getDefault().register(this);
        // When this service is not reported as running, another start of this class is
        // requested. On API 26+ that start expects startForeground, which onStartCommand calls.
        boolean isAPP = sysCommon.isServiceWork(this, "com.eltalin.bdsh.service.NewOrderService");
        if (!isAPP) {
            Intent intentService = new Intent(context, NewOrderService.class);
            intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentService.setAction("com.jinyouapp.service.ORDER_SERVICE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(intentService);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                context.startService(intentService);
            }
            sysCommon.print("新订单服务重新开启");
        }
        startAuto();
    }

    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    //START_STICKY：当服务进程被意外干掉时保留服务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String appName = getApplicationName(context);
        int sysVersion = SysMetaDataUtils.getSysVersion(context);
        Intent intent0=null;
        // Picks the notification's target activity: sysVersion 2 gives 2 - 2 = 0 and opens
        // MainActivityV2, while any other value, e.g. 1 giving 1, opens MainActivity.
        switch ((2-sysVersion)){
            case 0://2.0
                intent0=new Intent(context,MainActivityV2.class);
                break;
            default:
                intent0=new Intent(context,MainActivity.class);
        }
        PendingIntent pendingIntent = null;
        pendingIntent = PendingIntent.getActivity(getApplication(), 0, intent0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Re-creating channel "nyd002" on every start command is allowed; the system keeps the
            // existing channel with that id.
            NotificationChannel mChannel = new NotificationChannel(
                    "nyd002", "channelName", importance);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(getApplication(), "nyd002")
                    .setAutoCancel(true)
                    .setSmallIcon(R.layout.ae_navigation_footer_portrait)
                    .setTicker(appName)
                    .setContentTitle(appName + "运行中")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();
            // startId serves as the notification id; start ids begin at 1, so the id is never 0,
            // which startForeground does not accept.
            startForeground(startId, notification);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Requests a fresh start of this service while it is being destroyed; any
                // exception from the platform here is swallowed.
                context.startForegroundService(new Intent(context, NewOrderService.class));
            } else {
                context.startService(new Intent(context, NewOrderService.class));
            }
        } catch (Exception e) {
        }
        stopForeground(true);
        // Lets receivers registered for this action learn that the service has ended.
        Intent intent = new Intent("com.jinyouapp.service.destroy");
        sendBroadcast(intent);
        sysCommon.print("新订单服务被关闭");
    }

    /**
     * Static, so one handler and one loop are shared by every instance; the Handler binds to the
     * looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            sysCommon.print("服务执行");
            EventBus.getDefault().post(new CommonEvent(87));
            // Reposting itself makes the runnable repeat every 3000 ms until removeCallbacks drops
            // the pending post.
            handler.postDelayed(this, 3000);
        }
    };

    private static void startAuto() {
        sysCommon.print("开启服务");
        // Removing any pending post first keeps a single chain running when onCreate runs again,
        // instead of stacking loops.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
    }

    private void stopAuto() {
        handler.removeCallbacks(runnable);
    }

    // This method will be called when a CommonEvent is posted
    public void onEventMainThread(CommonEvent commonEvent) {
        // Invoked on the main thread for each CommonEvent, including the key-87 events this
        // service posts itself; only key 8 has an effect, stopping the loop.
        switch (commonEvent.getKey()) {
            case 8:
                stopAuto();
                break;
        }
    }

}
