/*
 * Holds the two view callbacks and the context given at construction and hands each out through a
 * provider method, so the component can build presenters that need them. ConsultingSwitchActivity
 * passes itself for all three.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evtario.appbase.view.base.GetSwitchStateContract;
import com.evtario.appbase.view.base.SetSwitchStateContract;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency to
 * the {@link ConsultingSwitchPresenterComponent}.
 */
@Module
public class ConsultingSwitchPresenterModule {

    private final GetSwitchStateContract.View getSwitchStateView;
    private final SetSwitchStateContract.View setSwitchStateView;
    private final Context mContext;
    /**
     * The annotations document that callers pass non-null objects; the constructor stores them as
     * given.
     */
    public ConsultingSwitchPresenterModule(@NonNull GetSwitchStateContract.View getSwitchStateView,
                                           @NonNull SetSwitchStateContract.View setSwitchStateView,
                                           @NonNull Context context) {
        mContext = context;
        this.getSwitchStateView = getSwitchStateView;
        this.setSwitchStateView = setSwitchStateView;
    }

    /**
     * Each provider method returns the same stored object on every call; the module creates
     * nothing.
     */
    @Provides
    @NonNull
    GetSwitchStateContract.View provideGetSwitchStateView() {
        return getSwitchStateView;
    }

    @Provides
    @NonNull
    SetSwitchStateContract.View provideSetSwitchStateView() {
        return setSwitchStateView;
    }

    @Provides
    @NonNull Context provideContext() {
        return mContext;
    }

}
