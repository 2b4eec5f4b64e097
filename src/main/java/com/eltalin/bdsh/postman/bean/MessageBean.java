/*
 * One message-list row with two groups of fields: seven set through setters (user code, message
 * id, last-message title, content and time, user name, sender code) and the display fields, which
 * have getters only and are filled from outside the class.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * One message-list row. MeMessageActivity fills the last-message fields; MessageListAdapter
 * reads the display fields.
 */
public class MessageBean {

    private String userCode;
    private String messageId;
    private String lastMessageTitle;
    private String lastMessageContent;
    private String userName;
    private String lastMessageTime;
    private String fromUserCode;
    /**
     * Primitive int, so a row without a type reads as 0.
     */
    private int messageType;
    private String fromUsername;
    /**
     * The sender's chat account.
     */
    private String fromUser;
    private String comment;
    /**
     * Epoch ms as digits.
     */
    private String createTim;
    private String imgUrl;
    /**
     * Unread count.
     */
    private int num;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setLastMessageTitle(String lastMessageTitle) {
        this.lastMessageTitle = lastMessageTitle;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setFromUserCode(String fromUserCode) {
        this.fromUserCode = fromUserCode;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the raw digit string; turning it into a time needs Long.parseLong, which throws
     * NumberFormatException on null or empty text.
     */
    public String getCreateTim() {
        return createTim;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Primitive, so an absent count reads as 0, the same as no unread messages.
     */
    public int getNum() {
        return num;
    }
}
