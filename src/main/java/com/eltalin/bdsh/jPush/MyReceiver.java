/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom-message,
 * notification, rich-push and connection events are only logged, while an opened notification
 * starts a main screen. That screen is chosen from the version that SysMetaDataUtils reads, and it
 * gets the broadcast's extras. Before branching, every broadcast is logged together with its
 * extras, which printBundle flattens to text.
 */
package com.eltalin.bdsh.jPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.postman.activity.MainActivityV2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Extras are logged before the action is examined, so even an unhandled broadcast shows
        // its data.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Calling equals on the literal means a null action matches no branch and reaches the
        // final else instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            int versionCode = SysMetaDataUtils.getSysVersion(context);
            Intent mIntent;
            // This equals versionCode == 2: a version of 2 opens MainActivityV2, and any other
            // value, such as 1 or 3, opens MainActivity.
            if (2 - versionCode == 0) {
                mIntent = new Intent(context, MainActivityV2.class);
            } else {
                mIntent = new Intent(context, MainActivity.class);
            }

            //打开自定义的Activity
            mIntent.putExtras(bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK when a non-activity context such as a
            // receiver starts an activity. CLEAR_TOP removes activities above an existing instance
            // of the target, so the screen that receives the copied extras comes to the front.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mIntent);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter for its type: notification id as int, connection flag
        // as boolean, the JSON extra expanded field by field, any other key as string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty extra is skipped with a log line and adds nothing to the
                // output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON field becomes its own line, in the iterator's order: extra
                    // {"a":"1","b":"2"} yields "key:cn.jpush.android.EXTRA, value: [a - 1]" then
                    // the same with b - 2.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON appends nothing for this key; the loop goes on to the next
                    // key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // An empty bundle yields an empty string.
        return sb.toString();
    }

}
