/*
 * Wraps a single PatientGroupInfo in a public field set by the constructor.
 */
package com.health.doctor.event;

import com.health.doctor.bean.PatientGroupInfo;

public class DeletePatientGroupEvent {

    public PatientGroupInfo patientGroupInfo;

    public DeletePatientGroupEvent(PatientGroupInfo patientGroupInfo) {
        this.patientGroupInfo = patientGroupInfo;
    }
}
