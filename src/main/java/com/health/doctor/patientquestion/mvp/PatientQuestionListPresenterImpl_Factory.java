/*
 * Dagger factory for PatientQuestionListPresenterImpl: get() pulls the view and Context from their
 * providers, calls the @Inject constructor, then runs the members injector on the new instance
 * before returning it. Each get() builds a new presenter, with nothing cached between calls.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PatientQuestionListPresenterImpl_Factory
    implements Factory<PatientQuestionListPresenterImpl> {
  private final MembersInjector<PatientQuestionListPresenterImpl>
      patientQuestionListPresenterImplMembersInjector;

  private final Provider<PatientQuestionListContact.View> viewProvider;

  private final Provider<Context> contextProvider;

  public PatientQuestionListPresenterImpl_Factory(
      MembersInjector<PatientQuestionListPresenterImpl>
          patientQuestionListPresenterImplMembersInjector,
      Provider<PatientQuestionListContact.View> viewProvider,
      Provider<Context> contextProvider) {
    // These asserts only run when Java assertions are enabled; otherwise null arguments are stored
    // without a check.
    assert patientQuestionListPresenterImplMembersInjector != null;
    this.patientQuestionListPresenterImplMembersInjector =
        patientQuestionListPresenterImplMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PatientQuestionListPresenterImpl get() {
    // Constructor injection comes first and member injection second, so the constructor sees only
    // the view and Context.
    return MembersInjectors.injectMembers(
        patientQuestionListPresenterImplMembersInjector,
        new PatientQuestionListPresenterImpl(
            viewProvider.get(), contextProvider.get()));
  }

  /**
   * Static entry point that does the same as calling the constructor with these three arguments.
   */
  public static Factory<PatientQuestionListPresenterImpl> create(
      MembersInjector<PatientQuestionListPresenterImpl>
          patientQuestionListPresenterImplMembersInjector,
      Provider<PatientQuestionListContact.View> viewProvider,
      Provider<Context> contextProvider) {
    return new PatientQuestionListPresenterImpl_Factory(
        patientQuestionListPresenterImplMembersInjector, viewProvider, contextProvider);
  }
}
