/*
 * Sends a create-or-update group request through an HTTP path helper built from the context and
 * attaches the current user token. It adapts the HTTP callback to the finished listener: on
 * success the listener gets the raw result string, and on failure it gets only the message.
 */
package com.health.doctor.myPatient.createOrUpdate;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpPathRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class CreateOrUpdatePatientGroupInteractorImpl implements CreateOrUpdatePatientGroupInteractor {

	private final EvtarioHttpPathRequestUtil mRequest;
	
	public CreateOrUpdatePatientGroupInteractorImpl(Context context) {
		mRequest = new EvtarioHttpPathRequestUtil(context);
	}
	
	public void createOrUpdateGroup(String id,String name,String patientIdArray,final OnCreateOrUpdatePatientGroupFinishedListener listener) {
		// The token is read again on every call, so a change of user applies from the next
		// request.
		mRequest.createOrUpdateGroup(id,name,patientIdArray,AppSharedPreferencesHelper.getCurrentUserToken(),new CreateOrUpdateGroupHttpRequestListener(listener));
	}
	
	/**
	 * A static nested class holds no reference to the interactor, only to the listener.
	 */
	private static final class CreateOrUpdateGroupHttpRequestListener extends HttpRequestListener {
		private final OnCreateOrUpdatePatientGroupFinishedListener listener;

		CreateOrUpdateGroupHttpRequestListener(OnCreateOrUpdatePatientGroupFinishedListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(String result) {
			listener.onCreateOrUpdateGroupSuccess(result);
		}

		@Override
		public boolean onFailure(int code, String msg) {
			listener.onCreateOrUpdateGroupFailure(msg);
			// The numeric failure code is dropped here and never reaches the listener.
			return true;
		}

	}

}
