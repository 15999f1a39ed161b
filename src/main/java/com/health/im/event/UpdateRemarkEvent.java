package com.health.im.event;

/** Posted after a patient's remark was saved on the server. */
public class UpdateRemarkEvent {

    /** Guid of the patient. */
    public final String mPatientGuid;

    /** The new remark ("" when it was cleared). */
    public final String mRemark;

    public UpdateRemarkEvent(String patientGuid, String remark) {
        mPatientGuid = patientGuid;
        mRemark = remark;
    }
}
