// Stands in for com.example.xbcxim_demo.app.DemoApplication of the xbcx IM SDK demo: the
// static entry through which the app registers its IM account and starts the IM session after
// login ("XBIM config"). Here it is a plain singleton over IMSystem, not an Application.
package com.example.xbcxim_demo.app;

import com.xbcx.im.IMSystem;

/** Registers the IM account and connects the IM session. */
public class DemoApplication {

    private static final DemoApplication INSTANCE = new DemoApplication();

    private DemoApplication() {
    }

    public static DemoApplication getInstance() {
        return INSTANCE;
    }

    /** Stores the IM account (user id and password) handed out with the app login. */
    public static void regesterIMloginInfo(String user, String pwd) {
        IMSystem.setLoginInfo(user, pwd);
    }

    /** Connects the IM session with the stored account. */
    public void initXBIMConfig() {
        IMSystem.login();
    }
}
