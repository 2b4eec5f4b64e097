package com.common.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hyphenate login and incoming messages for the app (one instance, held by MyApplication).
 * After login every incoming message, and every message sent with sendMessage, is kept here
 * (getMessages, for the conversation list and the chat screen). Incoming ones are also handed to
 * the MessageCallBackInterface of initChat. The chat screen takes the hand-over off while it is
 * open (removeMessageListener) and puts it back when it closes (addMessageListener).
 */
public class ChatManger {
    private MessageCallBackInterface callBack;
    private boolean recording = false;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    /** Keeps every message; installed once, at the first login. */
    private final EMMessageListener recordListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            synchronized (messages) {
                messages.addAll(list);
            }
        }
    };

    /** Hands messages to the initChat caller. */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            if (callBack != null) {
                callBack.listener(list);
            }
        }
    };

    /** The SDK itself is started by DemoHelper; nothing here needs the context. */
    public ChatManger(Context context) {
    }

    public void initChat(final String hxAccount, String hxPassword, MessageCallBackInterface callBackInterface) {
        this.callBack = callBackInterface;
        if (hxAccount != null && hxAccount.equals(EMClient.getInstance().getCurrentUser())) {
            installListeners();
            if (callBack != null) {
                callBack.doSome();
            }
            return;
        }
        EMClient.getInstance().login(hxAccount, hxPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                installListeners();
                if (callBack != null) {
                    callBack.onSuccess(hxAccount);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callBack != null) {
                    callBack.onFail(error);
                }
            }
        });
    }

    private void installListeners() {
        if (!recording) {
            EMClient.getInstance().chatManager().addMessageListener(recordListener);
            recording = true;
        }
        addMessageListener();
    }

    public void addMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void removeMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Sends a text to the user 'to' as the logged-in user and keeps it. */
    public void sendMessage(String to, String text) {
        EMMessage message = new EMMessage(EMClient.getInstance().getCurrentUser(), to, text);
        EMClient.getInstance().chatManager().sendMessage(message);
        synchronized (messages) {
            messages.add(message);
        }
    }

    /** The messages received and sent since login, oldest first. */
    public List<EMMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<EMMessage>(messages);
        }
    }
}
