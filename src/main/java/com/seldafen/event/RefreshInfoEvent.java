package com.seldafen.event;

/** Posted after the doctor's profile was edited, carrying the updated info model. */
public class RefreshInfoEvent {

    private final Object mMoInfoModel;

    public RefreshInfoEvent(Object infoModel) {
        mMoInfoModel = infoModel;
    }

    public Object getmMoInfoModel() {
        return mMoInfoModel;
    }
}
