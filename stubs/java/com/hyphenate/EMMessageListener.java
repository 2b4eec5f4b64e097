// Stand-in for the Hyphenate (EaseMob) chat SDK (com.hyphenate): told of incoming messages.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Incoming messages, on the main looper. */
    void onMessageReceived(List<EMMessage> messages);
}
