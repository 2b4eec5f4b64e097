package com.eltalin.bdsh.postman.bean;

/**
 * New-order sound config: info.soundUrl is the sound file to download.
 */
public class AppMusicBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String soundUrl;

        public String getSoundUrl() {
            return soundUrl;
        }
    }
}
