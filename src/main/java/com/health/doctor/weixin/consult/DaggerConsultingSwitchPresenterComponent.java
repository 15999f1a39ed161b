/*
 * Builds the object graph for ConsultingSwitchActivity from one ConsultingSwitchPresenterModule.
 * The Builder requires the module, and the constructor wires a chain of providers. inject then
 * hands the activity to a members injector that is fed by the get and set presenter providers.
 * None of these providers caches its result, so each injection asks the module again for the views
 * and the context and constructs fresh presenters.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.evtario.appbase.view.base.GetSwitchStateContract;
import com.evtario.appbase.view.base.SetSwitchStateContract;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConsultingSwitchPresenterComponent implements
ConsultingSwitchPresenterComponent {

	private Provider<GetSwitchStateContract.View> provideGetSwitchStateViewProvider;

	private Provider<Context> provideContextProvider;

	private Provider<GetConsultingSwitchStatePresenterImpl> getConsultingSwitchStatePresenterImplProvider;

	private Provider<SetSwitchStateContract.View> provideSetSwitchStateViewProvider;

	private Provider<SetConsultingSwitchStatePresenterImpl> setConsultingSwitchStatePresenterImplProvider;

	private MembersInjector<ConsultingSwitchActivity> consultingSwitchActivityMembersInjector;

	private DaggerConsultingSwitchPresenterComponent(Builder builder) {
		assert builder != null;
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters here because each provider must be assigned before it is passed to a factory
	 * that depends on it. The view and context providers come first, then the presenter providers,
	 * then the members injector. Both presenter factories share the single context provider.
	 */
	private void initialize(final Builder builder) {

		this.provideGetSwitchStateViewProvider = ConsultingSwitchPresenterModule_ProvideGetSwitchStateViewFactory
				.create(builder.consultingSwitchPresenterModule);

		this.provideContextProvider = ConsultingSwitchPresenterModule_ProvideContextFactory
				.create(builder.consultingSwitchPresenterModule);

		this.getConsultingSwitchStatePresenterImplProvider = GetConsultingSwitchStatePresenterImpl_Factory
				.create(provideGetSwitchStateViewProvider,
						provideContextProvider);

		this.provideSetSwitchStateViewProvider = ConsultingSwitchPresenterModule_ProvideSetSwitchStateViewFactory
				.create(builder.consultingSwitchPresenterModule);

		this.setConsultingSwitchStatePresenterImplProvider = SetConsultingSwitchStatePresenterImpl_Factory
				.create(provideSetSwitchStateViewProvider,
						provideContextProvider);

		this.consultingSwitchActivityMembersInjector = ConsultingSwitchActivity_MembersInjector
				.create(getConsultingSwitchStatePresenterImplProvider,
						setConsultingSwitchStatePresenterImplProvider);
	}

	@Override
	public void inject(ConsultingSwitchActivity activity) {
		consultingSwitchActivityMembersInjector.injectMembers(activity);
	}

	public static final class Builder {
		private ConsultingSwitchPresenterModule consultingSwitchPresenterModule;

		private Builder() {
		}

		public ConsultingSwitchPresenterComponent build() {
			// build throws IllegalStateException when the module was never set, because every
			// factory created in initialize reads it.
			if (consultingSwitchPresenterModule == null) {
				throw new IllegalStateException(
						ConsultingSwitchPresenterModule.class.getCanonicalName()
						+ " must be set");
			}
			return new DaggerConsultingSwitchPresenterComponent(this);
		}

		public Builder consultingSwitchPresenterModule(
				ConsultingSwitchPresenterModule consultingSwitchPresenterModule) {
			// A null module fails here right away with a NullPointerException, rather than later
			// at build time.
			this.consultingSwitchPresenterModule = Preconditions
					.checkNotNull(consultingSwitchPresenterModule);
			return this;
		}
	}
}
