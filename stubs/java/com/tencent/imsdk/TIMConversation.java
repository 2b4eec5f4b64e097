// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a one-to-one conversation with a peer; its messages
// stay in memory (in TIMManager's store) for the life of the process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    private String title;

    TIMConversation(String peer) {
        this.peer = peer;
        this.title = peer;
    }

    /** User id of the other side. */
    public String getPeer() {
        return peer;
    }

    /** Name shown for the conversation: the chat name given by the chat screen, else the peer id. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title != null && title.length() > 0 && !title.equals(this.title)) {
            this.title = title;
            TIMManager.getInstance().storeChanged();
        }
    }

    public List<TIMMessage> getMessages() {
        return Collections.unmodifiableList(new ArrayList<TIMMessage>(messages));
    }

    public TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /**
     * Stores msg as sent by the logged-in user (call on the main thread). The callback comes on the main
     * looper: onError when nobody is logged in or the text is empty.
     */
    public void sendMessage(TIMMessage msg, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user.length() == 0) {
            TIMManager.post(callBack, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || msg.getText().length() == 0) {
            TIMManager.post(callBack, TIMManager.ERR_EMPTY_MESSAGE, "empty message");
            return;
        }
        msg.stored(this, user);
        messages.add(msg);
        manager.storeChanged();
        TIMManager.post(callBack, 0, null);
    }

    /** Stores an incoming text from the peer (call on the main thread); used by TUIKit.deliverNewMessage. */
    public TIMMessage receive(String text) {
        TIMMessage msg = new TIMMessage();
        msg.setText(text);
        msg.stored(this, peer);
        messages.add(msg);
        TIMManager.getInstance().storeChanged();
        return msg;
    }
}
