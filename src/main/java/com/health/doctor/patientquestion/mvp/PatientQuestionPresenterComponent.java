/*
 * Dagger component that applies PatientQuestionPresenterModule's bindings to a
 * PatientQuestionListActivity through inject.
 */
package com.health.doctor.patientquestion.mvp;

import com.health.doctor.patientquestion.PatientQuestionListActivity;

import dagger.Component;

@Component(modules = PatientQuestionPresenterModule.class)
public interface PatientQuestionPresenterComponent {
    void inject(PatientQuestionListActivity patientQuestionListActivity);
}
