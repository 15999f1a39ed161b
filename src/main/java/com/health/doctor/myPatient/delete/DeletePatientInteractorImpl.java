/*
 * Wraps the delete-patient HTTP call, sent with the current user's token, in an RxJava Single of
 * the response string.
 */
package com.health.doctor.myPatient.delete;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.base.NetworkRequestCallbackUseSingle;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

public class DeletePatientInteractorImpl implements DeletePatientContract.Interactor {
    private final EvtarioHttpRequestUtil evtarioHttpRequestUtil;
    public DeletePatientInteractorImpl(Context context) {
        this.evtarioHttpRequestUtil = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public Single<String> deletePatient(final String patientGuild) {
        // Single.create is lazy: nothing is sent until subscription, and each subscription sends a
        // fresh request and reads the token at that moment.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<String> emitter) throws Exception {
                // The emitter and String.class go to NetworkRequestCallbackUseSingle, so the
                // Single finishes through that callback.
                evtarioHttpRequestUtil.deletePatient(patientGuild,
                        AppSharedPreferencesHelper.getCurrentUserToken(), new NetworkRequestCallbackUseSingle<>(emitter, String.class));
            }
        });
    }
}
