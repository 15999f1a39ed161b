/*
 * Splits reading the consultation switches into three roles: a View that reports network and
 * finishing state and shows a ConsultingSwitchStateModel, a Presenter, and an Interactor that
 * answers through a NetworkRequestListener.
 */
package com.evtario.appbase.view.base;

import com.evtario.appbase.bean.ConsultingSwitchStateModel;
import com.evtario.mvp.base.NetworkRequestListener;

/**
 * Reading the doctor's consultation switches.
 */
public interface GetSwitchStateContract {

    interface View extends NetworkRequestAbleView {
        boolean isNetworkAvailable();

        boolean isFinishing();

        void updateSwitchState(ConsultingSwitchStateModel model);
    }

    interface Presenter {
        void getSwitchState(boolean needShowProgress);
    }

    interface Interactor {
        void getSwitchState(NetworkRequestListener listener);
    }
}
