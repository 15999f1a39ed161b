package com.health.im.event;

/** Posted after a patient's chat was blocked (1) or unblocked (0) on the server. */
public class UpdateSingleChatShieldStatusEvent {

    private final String mPatientGuid;
    private final int mShieldStatus;

    public UpdateSingleChatShieldStatusEvent(String patientGuid, int shieldStatus) {
        mPatientGuid = patientGuid;
        mShieldStatus = shieldStatus;
    }

    public String getPatientGuid() {
        return mPatientGuid;
    }

    /** 1 blocked, 0 not blocked. */
    public int getShieldStatus() {
        return mShieldStatus;
    }
}
