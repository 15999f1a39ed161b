/*
 * Entry point a screen calls to create or update a patient group.
 */
package com.health.doctor.myPatient.createOrUpdate;

public interface CreateOrUpdatePatientGroupPresenter {

	void createOrUpdateGroup(String id,String name,String patientIdArray);
}
