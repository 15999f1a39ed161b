/*
 * Supplies the page-fetch step for the patient question list, sending each request through an
 * EvtarioHttpRequestUtil built from the given Context and scoping it to the hospital GUID
 * currently stored in AppSharedPreferencesHelper.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.view.paging.PagingLoadInteractor;
import com.seldafen.http.HttpRequestListener;

public class PatientQuestionListInteractorImpl extends PagingLoadInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public PatientQuestionListInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    protected void loadData(int startRecords, int pageSize, String completedFlag, HttpRequestListener listener) {
        // The hospital GUID is read on every call, so a hospital change affects the next page;
        // getQuestionList takes pageSize before startRecords, the reverse of loadData's parameter
        // order.
        mRequest.getQuestionList(AppSharedPreferencesHelper.getCurrentHospitalGuid(), pageSize, startRecords, completedFlag, listener);
    }
}
