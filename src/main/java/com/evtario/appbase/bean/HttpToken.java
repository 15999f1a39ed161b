package com.evtario.appbase.bean;

import java.io.Serializable;

/**
 * The login token handed back to an H5 page that asked the app to log in: {"token": "..."}.
 */
public class HttpToken implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
