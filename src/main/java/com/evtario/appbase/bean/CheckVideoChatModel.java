package com.evtario.appbase.bean;

import com.evtario.appbase.netease.NimAccount;

import java.io.Serializable;

/**
 * Answer to "may the doctor start a video call for this order": mt_account is the patient's
 * NetEase account to call, missing when the call is not possible.
 */
public class CheckVideoChatModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private NimAccount mt_account;

    public NimAccount getMt_account() {
        return mt_account;
    }

    public void setMt_account(NimAccount mt_account) {
        this.mt_account = mt_account;
    }
}
