/*
 * Holds one PrescriptionPatientInfo set by the constructor. Unlike the public-field events, the
 * field is private and reached through a getter and setter, so the info can be replaced after
 * creation.
 */
package com.health.doctor.event;

import com.evtario.appbase.bean.PrescriptionPatientInfo;

public class RefreshPrescriptionPatientEvent {

    public PrescriptionPatientInfo getmInfo() {
        return mInfo;
    }

    public void setmInfo(PrescriptionPatientInfo mInfo) {
        this.mInfo = mInfo;
    }

    private PrescriptionPatientInfo mInfo = null;
    public RefreshPrescriptionPatientEvent(PrescriptionPatientInfo info) {
        mInfo = info;
    }
}
