/*
 * Supplies the view for the get-switch-state contract by asking ConsultingSwitchPresenterModule
 * for it on every get() call. A null result is refused. The component passes it through create
 * into the provider chain that builds GetConsultingSwitchStatePresenterImpl.
 */
package com.health.doctor.weixin.consult;

import com.evtario.appbase.view.base.GetSwitchStateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsultingSwitchPresenterModule_ProvideGetSwitchStateViewFactory
implements Factory<GetSwitchStateContract.View> {

	private final ConsultingSwitchPresenterModule module;

	public ConsultingSwitchPresenterModule_ProvideGetSwitchStateViewFactory(
			ConsultingSwitchPresenterModule module) {
		assert module != null;
		this.module = module;
	}

	public GetSwitchStateContract.View get() {
		// If the module returns null, Preconditions throws a NullPointerException that carries
		// this message, so nothing null reaches the presenter.
		return Preconditions
				.checkNotNull(
						module.provideGetSwitchStateView(),
						"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<GetSwitchStateContract.View> create(
			ConsultingSwitchPresenterModule module) {
		return new ConsultingSwitchPresenterModule_ProvideGetSwitchStateViewFactory(
				module);
	}
}
