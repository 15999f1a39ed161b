/*
 * Supplies the view for the set-switch-state contract by asking ConsultingSwitchPresenterModule
 * for it on every get() call. A null result is refused. The component passes it through create
 * into the provider chain that builds SetConsultingSwitchStatePresenterImpl.
 */
package com.health.doctor.weixin.consult;

import com.evtario.appbase.view.base.SetSwitchStateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsultingSwitchPresenterModule_ProvideSetSwitchStateViewFactory
implements Factory<SetSwitchStateContract.View> {

	private final ConsultingSwitchPresenterModule module;

	public ConsultingSwitchPresenterModule_ProvideSetSwitchStateViewFactory(
			ConsultingSwitchPresenterModule module) {
		assert module != null;
		this.module = module;
	}

	public SetSwitchStateContract.View get() {
		// If the module returns null, Preconditions throws a NullPointerException that carries
		// this message, so nothing null reaches the presenter.
		return Preconditions
				.checkNotNull(
						module.provideSetSwitchStateView(),
						"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SetSwitchStateContract.View> create(
			ConsultingSwitchPresenterModule module) {
		return new ConsultingSwitchPresenterModule_ProvideSetSwitchStateViewFactory(
				module);
	}
}
