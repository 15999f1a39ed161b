/*
 * Dagger factory that asks PatientQuestionPresenterModule for the view on every get() and fails
 * with an error if the module returns null.
 */
package com.health.doctor.patientquestion.mvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PatientQuestionPresenterModule_ProvidePatientQuestionViewFactory
    implements Factory<PatientQuestionListContact.View> {
  private final PatientQuestionPresenterModule module;

  public PatientQuestionPresenterModule_ProvidePatientQuestionViewFactory(
      PatientQuestionPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PatientQuestionListContact.View get() {
    // Because providePatientQuestionView is not marked @Nullable, a null view throws here instead
    // of reaching the presenter's constructor.
    return Preconditions.checkNotNull(
        module.providePatientQuestionView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientQuestionListContact.View> create(
      PatientQuestionPresenterModule module) {
    return new PatientQuestionPresenterModule_ProvidePatientQuestionViewFactory(module);
  }
}
