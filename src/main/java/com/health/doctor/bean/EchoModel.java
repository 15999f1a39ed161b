/*
 * Holds a startup configuration reply: several server address strings, an app string, a timestamp,
 * and the data for a startup splash image. It is a plain holder with setters and getters and no
 * logic of its own. Unlike the neighbouring beans it implements neither Serializable nor
 * Parcelable, so it cannot be put into a Bundle or serialized as it stands. Nothing here
 * validates, normalises or combines any of the values.
 */
package com.health.doctor.bean;

public class EchoModel {

    /**
     * imSerfver:聊天服务器地址
     * startup_photo_url:轮播开屏图片
     * startup_photo_href:点击轮播开屏图片的H5地址
     * startup_photo_endtime: 轮播到期时间
     */

    private String protocolType;
    /**
     * apiServer and apiServer2 are two independent strings. Nothing here picks between them or
     * falls back from one to the other.
     */
    private String apiServer;
    private String apiServer2;
    private String uploadServer;
    /**
     * The getter and setter share this exact spelling, so any name-based mapping of a reply
     * expects the key imSerfver.
     */
    private String imSerfver;
    private String imHost;
    private String imDomain;
    private String h5Server;
    private String app;
    /**
     * A long whose unit or clock is not stated here. It stays 0 when never set.
     */
    private long timestamp;
    private String startup_photo_url;
    private String startup_photo_href;
    private String startup_background;
    /**
     * Kept as a string and not parsed here, so a caller must parse it before comparing it with a
     * clock.
     */
    private String startup_photo_endtime;
    /**
     * Stored as received. Nothing in this class computes a digest or checks one against image
     * bytes.
     */
    private String startup_photo_md5;


    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public void setApiServer2(String apiServer2) {
        this.apiServer2 = apiServer2;
    }

    public void setUploadServer(String uploadServer) {
        this.uploadServer = uploadServer;
    }

    public void setImSerfver(String imSerfver) {
        this.imSerfver = imSerfver;
    }

    public void setImHost(String imHost) {
        this.imHost = imHost;
    }

    public void setImDomain(String imDomain) {
        this.imDomain = imDomain;
    }

    public void setH5Server(String h5Server) {
        this.h5Server = h5Server;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStartup_photo_url(String startup_photo_url) {
        this.startup_photo_url = startup_photo_url;
    }

    public void setStartup_photo_href(String startup_photo_href) {
        this.startup_photo_href = startup_photo_href;
    }

    public void setStartup_background(String startup_background) {
        this.startup_background = startup_background;
    }


    public void setStartup_photo_endtime(String startup_photo_endtime) {
        this.startup_photo_endtime = startup_photo_endtime;
    }


    public void setStartup_photo_md5(String startup_photo_md5) {
        this.startup_photo_md5 = startup_photo_md5;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getApiServer() {
        return apiServer;
    }

    public String getApiServer2() {
        return apiServer2;
    }

    public String getUploadServer() {
        return uploadServer;
    }

    public String getImSerfver() {
        return imSerfver;
    }

    public String getImHost() {
        return imHost;
    }

    public String getImDomain() {
        return imDomain;
    }

    public String getH5Server() {
        return h5Server;
    }

    public String getApp() {
        return app;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getStartup_photo_url() {
        return startup_photo_url;
    }

    public String getStartup_photo_href() {
        return startup_photo_href;
    }

    public String getStartup_background() {
        return startup_background;
    }


    public String getStartup_photo_endtime() {
        return startup_photo_endtime;
    }


    public String getStartup_photo_md5() {
        return startup_photo_md5;
    }
}
