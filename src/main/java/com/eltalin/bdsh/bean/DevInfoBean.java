/*
 * Only setters exist: callers fill an instance field by field and hand it on to be serialized.
 */
package com.eltalin.bdsh.bean;

/**
 * Device info sent as the devJson request param; the field names are the JSON keys.
 */
public class DevInfoBean {

    private String devType;
    /**
     * devNet and devPageStatus are ints, so when they are never set they stay at 0, while unset
     * string fields stay null.
     */
    private int devNet;
    private String devVersion;
    private int devPageStatus;
    private String devExtra;
    private String devOsVersion;

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDevNet(int devNet) {
        this.devNet = devNet;
    }

    public void setDevVersion(String devVersion) {
        this.devVersion = devVersion;
    }

    public void setDevPageStatus(int devPageStatus) {
        this.devPageStatus = devPageStatus;
    }

    public void setDevExtra(String devExtra) {
        this.devExtra = devExtra;
    }

    public void setDevOsVersion(String devOsVersion) {
        this.devOsVersion = devOsVersion;
    }
}
