package com.health.doctor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's Context on each get(). A null from provideContext throws here instead of
 * reaching the injected object.
 */
public final class DoctorApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final DoctorApplicationModule module;

  public DoctorApplicationModule_ProvideContextFactory(DoctorApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(DoctorApplicationModule module) {
    return new DoctorApplicationModule_ProvideContextFactory(module);
  }
}
