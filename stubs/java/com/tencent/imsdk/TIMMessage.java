// Stand-in for the Tencent IM SDK (com.tencent.imsdk): one text message of a conversation, kept in memory.
package com.tencent.imsdk;

public class TIMMessage {
    private String text = "";
    private String sender = "";
    private long timestamp;
    private TIMConversation conversation;

    public TIMMessage() {
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    /** User id of the sender. */
    public String getSender() {
        return sender;
    }

    /** Seconds since 1970 when the message was stored. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void stored(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender == null ? "" : sender;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
