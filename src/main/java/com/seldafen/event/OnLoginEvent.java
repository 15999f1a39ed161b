package com.seldafen.event;

import com.alibaba.fastjson.JSONObject;

/** Posted when an account has signed in (e.g. right after registering), with the login data. */
public class OnLoginEvent {

    private final JSONObject mLoginData;

    public OnLoginEvent(JSONObject loginData) {
        mLoginData = loginData;
    }

    /** The "data" object of the login or register response; may be null. */
    public JSONObject getLoginData() {
        return mLoginData;
    }
}
