// Stand-in for the Hyphenate (EaseMob) chat SDK (com.hyphenate): one text message (from, to, text, time).
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;

    public EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    /** Milliseconds since 1970. */
    public long getMsgTime() {
        return msgTime;
    }
}
