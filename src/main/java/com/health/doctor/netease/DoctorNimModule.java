/*
 * Binds NimProxy to a DoctorNimProxyImpl built from the injected Context, one per component scoped
 * with @Singleton.
 */
package com.health.doctor.netease;

import android.content.Context;

import com.evtario.appbase.netease.NimProxy;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DoctorNimModule {
    @Provides
    @Singleton
    public NimProxy provideNimProxy(Context context) {
        return new DoctorNimProxyImpl(context);
    }
}
