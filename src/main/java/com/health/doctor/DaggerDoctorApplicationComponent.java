/*
 * Wires the object graph declared by DoctorApplicationComponent. A Builder collects the two
 * modules and build() checks them. The constructor then creates a scoped provider for the
 * application Context and a scoped provider for NimProxy that depends on it. getNimProxy hands out
 * the proxy, which is created on the first request and reused afterwards.
 */
package com.health.doctor;

import android.content.Context;

import com.health.doctor.netease.DoctorNimModule;
import com.health.doctor.netease.DoctorNimModule_ProvideNimProxyFactory;
import com.evtario.appbase.netease.NimProxy;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDoctorApplicationComponent implements DoctorApplicationComponent {
    private Provider<Context> provideContextProvider;

    private Provider<NimProxy> provideNimProxyProvider;

    private DaggerDoctorApplicationComponent(Builder builder) {

        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {


        // The Context provider is created first because the NimProxy factory below takes it as an
        // input.
        this.provideContextProvider =
                DoubleCheck.provider(
                        DoctorApplicationModule_ProvideContextFactory.create(builder.doctorApplicationModule));

        this.provideNimProxyProvider =
                DoubleCheck.provider(
                        DoctorNimModule_ProvideNimProxyFactory.create(
                                builder.doctorNimModule, provideContextProvider));
    }


    @Override
    public NimProxy getNimProxy() {
        // The first call runs the module's provide method, and every later call returns that same
        // cached proxy.
        return provideNimProxyProvider.get();
    }

    public static final class Builder {
        private DoctorApplicationModule doctorApplicationModule;

        private DoctorNimModule doctorNimModule;

        private Builder() {
        }

        public DoctorApplicationComponent build() {
            // The application module has no default because it needs the Application, so a missing
            // module fails here with IllegalStateException.
            if (doctorApplicationModule == null) {
                throw new IllegalStateException(
                        DoctorApplicationModule.class.getCanonicalName() + " must be set");
            }
            // The NIM module needs no arguments, so it is created on the spot when none was
            // supplied.
            if (doctorNimModule == null) {
                this.doctorNimModule = new DoctorNimModule();
            }
            return new DaggerDoctorApplicationComponent(this);
        }

        public Builder doctorApplicationModule(DoctorApplicationModule doctorApplicationModule) {
            // A null module is rejected when it is set, before build() is reached.
            this.doctorApplicationModule = Preconditions.checkNotNull(doctorApplicationModule);
            return this;
        }

        public Builder doctorNimModule(DoctorNimModule doctorNimModule) {
            this.doctorNimModule = Preconditions.checkNotNull(doctorNimModule);
            return this;
        }
    }
}
