/*
 * Posts a notification for an incoming IM message and routes a tap on it back into the app through
 * a broadcast. register() creates the NotifycationReceiver on the application context. sendMsg
 * builds a broadcast PendingIntent scoped to this package that carries an IMNotifycationBean
 * naming the conversation peer. unRegister() drops the receiver, and the receiver field doubles as
 * the registered flag that sendMsg checks, so calls go register(), then sendMsg, then
 * unRegister().
 */
package com.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.eltalin.paiyidaps.R;
import com.eltalin.postman.bean.IMNotifycationBean;
import com.eltalin.postman.receiver.NotifycationReceiver;
import com.tencent.imsdk.TIMMessage;

/**
 * Notifies incoming IM messages. Tapping a notification broadcasts ACTION_OPEN_CHAT with the extra
 * "msg" (an IMNotifycationBean) to a NotifycationReceiver that register() registers at run time
 * and unRegister() removes; while unregistered, sendMsg posts nothing.
 */
public class NotifyCationHelper {
    public static final String ACTION_OPEN_CHAT = "com.eltalin.postman.action.OPEN_CHAT";
    private static final String CHANNEL_ID = "im_message";

    private Context context;
    /**
     * Non-null exactly while registered; register() and unRegister() test it so repeated calls do
     * nothing.
     */
    private NotifycationReceiver receiver;

    public NotifyCationHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Registers the receiver once; later calls do nothing until unRegister().
     */
    public void register() {
        if (receiver != null) {
            return;
        }
        receiver = new NotifycationReceiver();
        IntentFilter filter = new IntentFilter(ACTION_OPEN_CHAT);
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and up a receiver must say whether it is exported; RECEIVER_NOT_EXPORTED
            // means only this app can deliver ACTION_OPEN_CHAT to it.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unRegister() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } finally {
            // finally clears the field even if unregisterReceiver throws, so register() can run
            // again; the exception still propagates.
            receiver = null;
        }
    }

    /**
     * One notification per conversation (a newer message replaces the older one).
     */
    public void sendMsg(TIMMessage msg) {
        // With no receiver a tap would reach nothing, so nothing is posted.
        if (receiver == null || msg == null || msg.getConversation() == null) {
            return;
        }
        String peer = msg.getConversation().getPeer();
        if (peer == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so doing this
            // for every message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_cation_channel), NotificationManager.IMPORTANCE_HIGH));
        }

        IMNotifycationBean bean = new IMNotifycationBean();
        bean.setConversitionId(peer);
        bean.setNickName("");
        Intent intent = new Intent(ACTION_OPEN_CHAT);
        // Limits the broadcast to this app's package, matching the not-exported receiver.
        intent.setPackage(context.getPackageName());
        intent.putExtra("msg", bean);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE keeps holders of the PendingIntent from altering its intent; recent
            // Android versions require an explicit mutability flag.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Using peer.hashCode() as the request code gives each conversation its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes that one's extras for a newer message instead of
        // adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, peer.hashCode(), intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(peer)
                .setContentText(context.getString(R.string.notify_cation_new_message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The notification id is the same peer.hashCode() as the request code, so a conversation's
        // notification and its PendingIntent are replaced together.
        manager.notify(peer.hashCode(), builder.build());
    }
}
