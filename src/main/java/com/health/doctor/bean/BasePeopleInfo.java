package com.health.doctor.bean;

import java.io.Serializable;

/**
 * A person picked for a group chat, patient or colleague alike: guid, nick name, avatar, IM id
 * (xbkp_user) and role ("DOCTOR" for colleagues).
 */
public class BasePeopleInfo implements Serializable {
    private static final long serialVersionUID = 4420145539561763102L;

    private String guid;
    private String nick_name;
    private String avatar;
    private String xbkp_user;
    private String role;

    public BasePeopleInfo() {
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getXbkp_user() {
        return xbkp_user;
    }

    public void setXbkp_user(String xbkp_user) {
        this.xbkp_user = xbkp_user;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
