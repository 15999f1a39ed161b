/*
 * Supplies NimProxy to Dagger by calling DoctorNimModule.provideNimProxy with the Context taken
 * from contextProvider. Each get call asks the module again, because this class keeps no instance
 * of its own.
 */
package com.health.doctor.netease;

import android.content.Context;

import com.evtario.appbase.netease.NimProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DoctorNimModule_ProvideNimProxyFactory implements Factory<NimProxy> {
  private final DoctorNimModule module;

  private final Provider<Context> contextProvider;

  public DoctorNimModule_ProvideNimProxyFactory(
      DoctorNimModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NimProxy get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideNimProxy(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NimProxy> create(
      DoctorNimModule module, Provider<Context> contextProvider) {
    return new DoctorNimModule_ProvideNimProxyFactory(module, contextProvider);
  }
}
