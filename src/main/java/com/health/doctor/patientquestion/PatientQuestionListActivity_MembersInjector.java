/*
 * Fills the activity's injected presenter field from a provider. create wraps the provider in an
 * injector, and injectMembers rejects a null activity before asking the provider for a presenter.
 * Each injection call therefore gets whatever instance the provider yields at that moment.
 */
package com.health.doctor.patientquestion;

import com.health.doctor.patientquestion.mvp.PatientQuestionListPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientQuestionListActivity_MembersInjector implements MembersInjector<PatientQuestionListActivity> {
  private final Provider<PatientQuestionListPresenterImpl> patientQuestionListPresenterProvider;

  public PatientQuestionListActivity_MembersInjector(Provider<PatientQuestionListPresenterImpl> patientQuestionListPresenterProvider) {  
    assert patientQuestionListPresenterProvider != null;
    this.patientQuestionListPresenterProvider = patientQuestionListPresenterProvider;
  }

  public static MembersInjector<PatientQuestionListActivity> create(Provider<PatientQuestionListPresenterImpl> patientQuestionListPresenterProvider) {  
      return new PatientQuestionListActivity_MembersInjector(patientQuestionListPresenterProvider);
  }

  @Override
  public void injectMembers(PatientQuestionListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.patientQuestionListPresenter = patientQuestionListPresenterProvider.get();
  }

  /**
   * Static form that sets the same field on one activity from a given provider, without building
   * an injector.
   */
  public static void injectPatientQuestionListPresenter(PatientQuestionListActivity instance, Provider<PatientQuestionListPresenterImpl> patientQuestionListPresenterProvider) {
    instance.patientQuestionListPresenter = patientQuestionListPresenterProvider.get();
  }
}
