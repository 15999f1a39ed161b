/*
 * Constructs a new SetConsultingSwitchStatePresenterImpl on each get() call. The view and the
 * context are drawn from their providers at that moment, not once when the factory is created.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.evtario.appbase.view.base.SetSwitchStateContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetConsultingSwitchStatePresenterImpl_Factory implements
Factory<SetConsultingSwitchStatePresenterImpl> {

	private final Provider<SetSwitchStateContract.View> viewProvider;

	private final Provider<Context> contextProvider;

	public SetConsultingSwitchStatePresenterImpl_Factory(
			Provider<SetSwitchStateContract.View> viewProvider,
			Provider<Context> contextProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise a null provider
		// surfaces later, as a NullPointerException inside get().
		assert viewProvider != null;
		this.viewProvider = viewProvider;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public SetConsultingSwitchStatePresenterImpl get() {
		return new SetConsultingSwitchStatePresenterImpl(viewProvider.get(),
				contextProvider.get());
	}

	public static Factory<SetConsultingSwitchStatePresenterImpl> create(
			Provider<SetSwitchStateContract.View> viewProvider,
			Provider<Context> contextProvider) {
		return new SetConsultingSwitchStatePresenterImpl_Factory(viewProvider,
				contextProvider);
	}
}
