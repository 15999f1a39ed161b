/*
 * Constructs a new GetConsultingSwitchStatePresenterImpl on each get() call. The view and the
 * context are drawn from their providers at that moment, not once when the factory is created.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.evtario.appbase.view.base.GetSwitchStateContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetConsultingSwitchStatePresenterImpl_Factory
implements Factory<GetConsultingSwitchStatePresenterImpl> {

	private final Provider<GetSwitchStateContract.View> viewProvider;

	private final Provider<Context> contextProvider;

	public GetConsultingSwitchStatePresenterImpl_Factory(
			Provider<GetSwitchStateContract.View> viewProvider,
			Provider<Context> contextProvider) {
		// These asserts run only when Java assertions are enabled. Otherwise a null provider
		// surfaces later, as a NullPointerException inside get().
		assert viewProvider != null;
		this.viewProvider = viewProvider;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public GetConsultingSwitchStatePresenterImpl get() {
		return new GetConsultingSwitchStatePresenterImpl(viewProvider.get(),
				contextProvider.get());
	}

	public static Factory<GetConsultingSwitchStatePresenterImpl> create(
			Provider<GetSwitchStateContract.View> viewProvider,
			Provider<Context> contextProvider) {
		return new GetConsultingSwitchStatePresenterImpl_Factory(viewProvider,
				contextProvider);
	}
}
