/*
 * Opens a one-to-one chat screen when this broadcast arrives. It reads an IMNotifycationBean from
 * the "msg" extra, builds a C2C ChatInfo from it and starts TXChatActicity with that ChatInfo
 * under "CHAT_INFO".
 */
package com.eltalin.postman.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.bean.IMNotifycationBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class NotifycationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IMNotifycationBean notifycationBean = (IMNotifycationBean) intent.getSerializableExtra("msg");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(notifycationBean.getConversitionId());
        // When the nickname is empty, the conversation id is used as the chat title.
        if(TextUtils.isEmpty(notifycationBean.getNickName())){
            chatInfo.setChatName(notifycationBean.getConversitionId());
        }else {
            chatInfo.setChatName(notifycationBean.getNickName());
        }
        Intent intent1 = new Intent(context, TXChatActicity.class);
        intent1.putExtra("CHAT_INFO", chatInfo);
        // A receiver's context is not an activity, so the new-task flag is required to start one.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);

    }
}
