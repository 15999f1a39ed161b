/*
 * Keeps one doctor's login data and the account ids linked to it. These cover the doctor's own
 * guid, name, login, token and expire value, easemob and xbkp user/password pairs, and the
 * hospital. They also cover a guid plus easemob and xbkp users for both a customer-service contact
 * and an assistant. Every member is a plain field with a getter and setter, so nothing here checks
 * or derives values, and the ENABLE_XBKP flag and the video account are stored just as given.
 */
package com.health.doctor.bean;

import com.evtario.appbase.netease.NimAccount;

import java.io.Serializable;

/**
 * 医生账号信息
 */
public class DcotorAccount implements Serializable {
    /**
     * Kept fixed so that instances serialized earlier still deserialize; changing it makes Java
     * serialization reject them with InvalidClassException.
     */
    private static final long serialVersionUID = -3127013084393893246L;
    private String user_guid;
    private String name;
    private String login;
    /**
     * Nothing in this class compares expire with the current time, so getToken returns the token
     * whatever expire holds.
     */
    private String token;
    /**
     * A primitive long, so an account never given an expire value reads as 0 rather than null.
     */
    private long expire;
    private String easemob_user;
    private String easemob_password;
    /**
     * The customer-service and assistant blocks each carry the same three ids, a guid, an easemob
     * user and an xbkp user, with no password.
     */
    private String customer_service_guid;// 客服guid
    private String customer_service_easemob_user;// 客服环信账号
    private String customer_service_xbkp_user;// 客服xbkp账号
    private String assistant_guid;// 助理guid
    private String assistant_easemob_user;// 助理环信账号
    private String assistant_xbkp_user;// 助理xbkp账号
    /**
     * hospital_guid and hospitalName are set independently; nothing links the name to the guid.
     */
    private String hospital_guid;
    private String xbkp_user;
    private String xbkp_pwd;
    private String hospitalName;// 医院名字
    /**
     * With this upper-case field name the accessors are isENABLE_XBKP and setENABLE_XBKP; the
     * default is false.
     */
    private boolean ENABLE_XBKP;
    /**
     * Writing this object with Java serialization needs NimAccount to be Serializable whenever
     * this field is non-null; otherwise NotSerializableException is thrown.
     */
    private NimAccount video_account;// 网易云信账号

    public String getAssistant_guid() {
        return assistant_guid;
    }

    public void setAssistant_guid(String assistant_guid) {
        this.assistant_guid = assistant_guid;
    }

    public String getAssistant_easemob_user() {
        return assistant_easemob_user;
    }

    public void setAssistant_easemob_user(String assistant_easemob_user) {
        this.assistant_easemob_user = assistant_easemob_user;
    }

    public String getHospital_guid() {
        return hospital_guid;
    }

    public void setHospital_guid(String hospital_guid) {
        this.hospital_guid = hospital_guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getEasemob_user() {
        return easemob_user;
    }

    public void setEasemob_user(String easemob_user) {
        this.easemob_user = easemob_user;
    }

    public String getEasemob_password() {
        return easemob_password;
    }

    public void setEasemob_password(String easemob_password) {
        this.easemob_password = easemob_password;
    }

    public String getCustomer_service_guid() {
        return customer_service_guid;
    }

    public void setCustomer_service_guid(String customer_service_guid) {
        this.customer_service_guid = customer_service_guid;
    }

    public String getCustomer_service_easemob_user() {
        return customer_service_easemob_user;
    }

    public void setCustomer_service_easemob_user(String customer_service_easemob_user) {
        this.customer_service_easemob_user = customer_service_easemob_user;
    }

    public String getXbkp_user() {
        return xbkp_user;
    }

    public void setXbkp_user(String xbkp_user) {
        this.xbkp_user = xbkp_user;
    }

    public String getXbkp_pwd() {
        return xbkp_pwd;
    }

    public void setXbkp_pwd(String xbkp_pwd) {
        this.xbkp_pwd = xbkp_pwd;
    }

    public String getAssistant_xbkp_user() {
        return assistant_xbkp_user;
    }

    public void setAssistant_xbkp_user(String assistant_xbkp_user) {
        this.assistant_xbkp_user = assistant_xbkp_user;
    }

    public String getCustomer_service_xbkp_user() {
        return customer_service_xbkp_user;
    }

    public void setCustomer_service_xbkp_user(String customer_service_xbkp_user) {
        this.customer_service_xbkp_user = customer_service_xbkp_user;
    }

    public boolean isENABLE_XBKP() {
        return ENABLE_XBKP;
    }

    public void setENABLE_XBKP(boolean ENABLE_XBKP) {
        this.ENABLE_XBKP = ENABLE_XBKP;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public NimAccount getVideo_account() {
        return video_account;
    }

    public void setVideo_account(NimAccount video_account) {
        this.video_account = video_account;
    }
}
