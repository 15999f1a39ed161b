/*
 * Fetches the consulting switch state for the current user and wraps the presenter's listener, so
 * the reply comes back through onSuccess or onFailure.
 */
package com.health.doctor.weixin.consult;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.view.base.GetSwitchStateContract;
import com.evtario.mvp.base.HttpRequestListenerImpl;
import com.evtario.mvp.base.NetworkRequestListener;

public class GetConsultingSwitchStateInteractorImpl implements GetSwitchStateContract.Interactor {
    private final EvtarioHttpRequestUtil mRequest;

    public GetConsultingSwitchStateInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

	@Override
	public void getSwitchState(NetworkRequestListener listener) {
		// The token is read again on each call, so a change of logged-in user takes effect on the
		// next request.
		String token = AppSharedPreferencesHelper.getCurrentUserToken();
		mRequest.getConsultingSwitchSate(token, new HttpRequestListenerImpl(listener));
	}
}
