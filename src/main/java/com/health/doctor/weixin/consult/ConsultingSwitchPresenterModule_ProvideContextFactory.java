package com.health.doctor.weixin.consult;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's Context on each get(). A null from provideContext throws here instead of
 * reaching the injected object.
 */
public final class ConsultingSwitchPresenterModule_ProvideContextFactory implements Factory<Context> {
  private final ConsultingSwitchPresenterModule module;

  public ConsultingSwitchPresenterModule_ProvideContextFactory(ConsultingSwitchPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ConsultingSwitchPresenterModule module) {
    return new ConsultingSwitchPresenterModule_ProvideContextFactory(module);
  }
}
