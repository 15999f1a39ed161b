/*
 * Splits changing the consultation switches into three roles: a View, a Presenter that takes a
 * progress flag and both wanted states, and an Interactor that sends those two states and answers
 * through a NetworkRequestListener.
 */
package com.evtario.appbase.view.base;

import com.evtario.appbase.bean.ConsultingSwitchStateModel;
import com.evtario.mvp.base.NetworkRequestListener;

/**
 * Changing the doctor's consultation switches (true = open).
 */
public interface SetSwitchStateContract {

    interface View {
        void showProgress();

        void hideProgress();

        boolean isFinishing();

        void showErrorResponsePrompt(String errorMsg);

        /** The server refused to close a service; model.getClose_permit_tip() says why. */
        void closePermitDialog(ConsultingSwitchStateModel model);

        void updateSwitchStateMode(ConsultingSwitchStateModel model);

        /**
         * Takes the two states as plain flags, whereas updateSwitchStateMode gets the whole model.
         */
        void updateSwitchState(boolean needConsult, boolean needVideoConsult);
    }

    interface Presenter {
        void setSwitchState(boolean needShowProgress, boolean newConsultState, boolean newVideoConsultState);
    }

    interface Interactor {
        void setSwitchState(boolean newConsultState, boolean newVideoConsultState, NetworkRequestListener listener);
    }
}
