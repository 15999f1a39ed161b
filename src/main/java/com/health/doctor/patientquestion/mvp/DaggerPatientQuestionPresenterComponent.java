/*
 * Wires the patient question list screen: one module supplies the view and the context, the
 * presenter factory combines them, and the activity injector assigns the result. The activity
 * calls builder, patientQuestionPresenterModule, build and then inject, in that order. initialize
 * must create the providers before the presenter factory and the injector that consume them. A
 * null module fails at once through checkNotNull, and build without a module throws
 * IllegalStateException.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import com.health.doctor.patientquestion.PatientQuestionListActivity;
import com.health.doctor.patientquestion.PatientQuestionListActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPatientQuestionPresenterComponent implements PatientQuestionPresenterComponent {
  private Provider<PatientQuestionListContact.View> providePatientQuestionViewProvider;

  private Provider<Context> provideContextProvider;

  private Provider<PatientQuestionListPresenterImpl> patientQuestionListPresenterImplProvider;

  private MembersInjector<PatientQuestionListActivity> patientQuestionListActivityMembersInjector;

  private DaggerPatientQuestionPresenterComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * PatientQuestionListActivity passes a module built from itself for both arguments, so the
   * presenter's view and its context are the same activity object.
   */
  private void initialize(final Builder builder) {  
    this.providePatientQuestionViewProvider = PatientQuestionPresenterModule_ProvidePatientQuestionViewFactory.create(builder.patientQuestionPresenterModule);

    this.provideContextProvider = PatientQuestionPresenterModule_ProvideContextFactory.create(builder.patientQuestionPresenterModule);

    this.patientQuestionListPresenterImplProvider = PatientQuestionListPresenterImpl_Factory.create((MembersInjector) MembersInjectors.noOp(), providePatientQuestionViewProvider, provideContextProvider);

    this.patientQuestionListActivityMembersInjector = PatientQuestionListActivity_MembersInjector.create(patientQuestionListPresenterImplProvider);
  }

  @Override
  public void inject(PatientQuestionListActivity patientQuestionListActivity) {
    // Each call fetches a new presenter from the factory, so injecting the same activity twice
    // replaces its presenter.
    patientQuestionListActivityMembersInjector.injectMembers(patientQuestionListActivity);
  }

  public static final class Builder {
    private PatientQuestionPresenterModule patientQuestionPresenterModule;
  
    private Builder() {  
    }
  
    public PatientQuestionPresenterComponent build() {  
      if (patientQuestionPresenterModule == null) {
        throw new IllegalStateException(PatientQuestionPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPatientQuestionPresenterComponent(this);
    }
  
    public Builder patientQuestionPresenterModule(PatientQuestionPresenterModule patientQuestionPresenterModule) {  
      this.patientQuestionPresenterModule = Preconditions.checkNotNull(patientQuestionPresenterModule);
      return this;
    }
  }
}
