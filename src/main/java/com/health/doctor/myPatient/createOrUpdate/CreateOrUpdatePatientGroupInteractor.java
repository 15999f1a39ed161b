/*
 * Contract for submitting a patient group, with results reported to a listener.
 */
package com.health.doctor.myPatient.createOrUpdate;

public interface CreateOrUpdatePatientGroupInteractor {

	void createOrUpdateGroup(String id,String name,String patientIdArray,OnCreateOrUpdatePatientGroupFinishedListener listener);
}
