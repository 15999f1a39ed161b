/*
 * Wraps the PatientGroupInfo passed at construction in a public, reassignable field.
 */
package com.health.doctor.event;

import com.health.doctor.bean.PatientGroupInfo;

public class UpdatePatientGroupEvent {

    public PatientGroupInfo patientGroupInfo;

    public UpdatePatientGroupEvent(PatientGroupInfo patientGroupInfo) {
        this.patientGroupInfo = patientGroupInfo;
    }
}
