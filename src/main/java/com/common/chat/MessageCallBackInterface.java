package com.common.chat;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Answers of ChatManger.initChat.
 */
public interface MessageCallBackInterface {
    /** Logged in; message is the account. */
    void onSuccess(String message);

    /** The account was already logged in; only the message listener was (re)installed. */
    void doSome();

    /** New incoming messages, on the main thread. */
    void listener(List<EMMessage> data);

    /** Login failed; message is the SDK's error text. */
    void onFail(String message);
}
