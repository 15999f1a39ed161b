/*
 * Supplies the paging loader with the doctor's answer list. It forwards each page request, with
 * its index, page size and select parameter, to an HTTP helper created from the given context, and
 * results arrive through the listener.
 */
package com.health.doctor.patientquestion.mvp;

import android.content.Context;

import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.appbase.view.paging.PagingLoadInteractor;
import com.seldafen.http.HttpRequestListener;

public class MyAnswerListInteractorImpl extends PagingLoadInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public MyAnswerListInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    protected void loadData(int indexId, int pageSize, String selectParam, HttpRequestListener requestListener) {
        mRequest.getAnswerList(indexId, pageSize, selectParam ,requestListener);
    }
}
