/*
 * Wraps one PatientInfo in a public field set by the constructor.
 */
package com.health.doctor.event;

import com.health.doctor.bean.PatientInfo;

public class PatientActionEvent {

    public PatientInfo mInfo = null;

    public PatientActionEvent(PatientInfo info) {
        mInfo = info;
    }
}
