/*
 * Carries an IM conversation id and a nickname. Being Serializable lets it travel as an Intent
 * extra.
 */
package com.eltalin.postman.bean;

import java.io.Serializable;

/**
 * Incoming IM message passed to NotifycationReceiver as the "msg" extra.
 */
public class IMNotifycationBean implements Serializable {

    private String conversitionId;
    private String nickName;

    public String getConversitionId() {
        return conversitionId;
    }

    public void setConversitionId(String conversitionId) {
        this.conversitionId = conversitionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
