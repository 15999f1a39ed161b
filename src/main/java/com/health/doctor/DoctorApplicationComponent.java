/*
 * Declares the singleton-scoped component over the application and NIM modules, exposing only the
 * NimProxy. DaggerDoctorApplicationComponent implements it.
 */
package com.health.doctor;

import com.health.doctor.netease.DoctorNimModule;
import com.evtario.appbase.netease.NimProxy;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {DoctorApplicationModule.class, DoctorNimModule.class})
public interface DoctorApplicationComponent {
    NimProxy getNimProxy();
}
