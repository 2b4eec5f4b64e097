package com.eltalin.bdsh.bean;

/**
 * Per-user time of the last notice refresh, kept in the local DbUtils table. The key id is the
 * userCode, so saving again replaces that user's row; userCode is the column SysDBUtils queries.
 */
public class UserDateBean {

    private String id;
    private String userCode;
    private String userMessageRefreshTime;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        this.id = userCode;
    }

    public String getUserMessageRefreshTime() {
        return userMessageRefreshTime;
    }

    public void setUserMessageRefreshTime(String userMessageRefreshTime) {
        this.userMessageRefreshTime = userMessageRefreshTime;
    }
}
