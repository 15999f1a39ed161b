/*
 * Builds DeletePatientPresenterImpl for Dagger from a view provider and a Context provider.
 */
package com.health.doctor.myPatient.delete;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeletePatientPresenterImpl_Factory implements Factory<DeletePatientPresenterImpl> {
  private final Provider<DeletePatientContract.View> viewProvider;
  private final Provider<Context> contextProvider;

  public DeletePatientPresenterImpl_Factory(
      Provider<DeletePatientContract.View> viewProvider, Provider<Context> contextProvider) {
    // These asserts run only with Java assertions enabled; otherwise null providers are accepted
    // and fail later in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeletePatientPresenterImpl get() {
    // Each get builds a new presenter with its own interactor and CompositeDisposable.
    return new DeletePatientPresenterImpl(viewProvider.get(), contextProvider.get());
  }

  public static Factory<DeletePatientPresenterImpl> create(
      Provider<DeletePatientContract.View> viewProvider, Provider<Context> contextProvider) {
    return new DeletePatientPresenterImpl_Factory(viewProvider, contextProvider);
  }
}
