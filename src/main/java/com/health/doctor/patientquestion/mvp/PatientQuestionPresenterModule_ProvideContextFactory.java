package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's Context on each get(). A null from provideContext throws here instead of
 * reaching the injected object.
 */
public final class PatientQuestionPresenterModule_ProvideContextFactory implements Factory<Context> {
  private final PatientQuestionPresenterModule module;

  public PatientQuestionPresenterModule_ProvideContextFactory(PatientQuestionPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(PatientQuestionPresenterModule module) {
    return new PatientQuestionPresenterModule_ProvideContextFactory(module);
  }
}
