package com.evtario.appbase.netease;

import com.evtario.appbase.bean.CheckVideoChatModel;

/**
 * A request to the NetEase module: whom to call (the check result's mt_account), what to do
 * (type; the order screens use TYPE_VIDEO_CALL) and the video order the call belongs to.
 */
public class NimNavigationItem {

    /** Start a video call with the account. */
    public static final int TYPE_VIDEO_CALL = 3;

    private final CheckVideoChatModel checkVideoChatModel;
    private final int type;
    private String videoTreatmentOrderId;

    public NimNavigationItem(CheckVideoChatModel checkVideoChatModel, int type) {
        this.checkVideoChatModel = checkVideoChatModel;
        this.type = type;
    }

    public CheckVideoChatModel getCheckVideoChatModel() {
        return checkVideoChatModel;
    }

    /** The account to call, or null when the check gave none. */
    public NimAccount getAccount() {
        return checkVideoChatModel == null ? null : checkVideoChatModel.getMt_account();
    }

    public int getType() {
        return type;
    }

    public String getVideoTreatmentOrderId() {
        return videoTreatmentOrderId;
    }

    public void setVideoTreatmentOrderId(String videoTreatmentOrderId) {
        this.videoTreatmentOrderId = videoTreatmentOrderId;
    }
}
