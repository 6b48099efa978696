/*
 * Plain holder for seven strings and one Long, set through void setters and read through getters;
 * nothing here validates or links them.
 */
package com.brinoria.company_chat.dto;

public class YOUKUDATA {
    private String ep;
    private String ip;
    private String sid;
    private String token;
    private String uid;
    private String vid;
    /**
     * videoId is a boxed Long, so getVideoId can return null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long videoId;
    private String ykss;

    public String getEp() {
        return ep;
    }

    public String getIp() {
        return ip;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVid() {
        return vid;
    }

    public Long getVideoId() {
        return videoId;
    }

    public String getYkss() {
        return ykss;
    }

    /**
     * Unlike VIDEO, these setters return void, so calls cannot be chained.
     */
    public void setEp(String ep) {
        this.ep = ep;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setYkss(String ykss) {
        this.ykss = ykss;
    }
}
