// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit): one row of the conversation list (peer id,
// shown name, last message text).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final String lastMessage;

    public ConversationInfo(String id, String title, String lastMessage) {
        this.id = id;
        this.title = title;
        this.lastMessage = lastMessage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
