/*
 * Sends the requested online consult and video consult switch values for the current user, and
 * relays the reply to the presenter's listener through HttpRequestListenerImpl.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.view.base.SetSwitchStateContract;
import com.evtario.mvp.base.HttpRequestListenerImpl;
import com.evtario.mvp.base.NetworkRequestListener;

public class SetConsultingSwitchStateInteractorImpl implements SetSwitchStateContract.Interactor {
    private final EvtarioHttpRequestUtil mRequest;

    public SetConsultingSwitchStateInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

	@Override
	public void setSwitchState(boolean newConsultState, boolean newVideoConsultState, NetworkRequestListener listener) {
		// The token is fetched on every call, so each request carries whichever user is current at
		// that moment.
		String token = AppSharedPreferencesHelper.getCurrentUserToken();
		mRequest.setConsultingSwitchSate(newConsultState, newVideoConsultState, token, new HttpRequestListenerImpl(listener));
	}
}
