/*
 * Supplies the Application given to its constructor wherever a Context is injected, as a single
 * scoped instance for the component's lifetime.
 */
package com.health.doctor;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DoctorApplicationModule {

    private final Application application;

    public DoctorApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }
}
