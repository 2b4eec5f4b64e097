package com.eltalin.bdsh.bean;

/**
 * A pushed notice kept in the local DbUtils table. The key id is the server's notice id;
 * username, messageType and time are the columns SysDBUtils queries and sorts by.
 */
public class MessageDetailBean {

    private String id;
    private String username;
    private String title;
    private String content;
    private Long time;
    private int messageType;
    private int isRead;

    public MessageDetailBean() {
    }

    public MessageDetailBean(String id, String username, String title, String content, Long time, int messageType) {
        this.id = id;
        this.username = username;
        this.title = title;
        this.content = content;
        this.time = time;
        this.messageType = messageType;
    }

    public String getMessageId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Long getTime() {
        return time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
