/*
 * Turns a page request into an HTTP call: it passes page number, page size, type and the current
 * user's token to the request utility and wraps the caller's listener in an adapter. The adapter
 * forwards the raw response string on success and only the error message on failure, dropping the
 * numeric code.
 */
package com.health.doctor.videodiagnosis.p;

import android.content.Context;

import com.health.doctor.videodiagnosis.VideoDiagnosisContract;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class VideoDiagnosisInteractorImpl implements VideoDiagnosisContract.VideoDiagnosisInteractor {

    private final EvtarioHttpRequestUtil mRequest;

    public VideoDiagnosisInteractorImpl(Context context) {
        this.mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getVideoDiagnosisList(int pageNo, int pageSize, int type,
            VideoDiagnosisContract.OnVideoDiagnosisListener listener) {
        // The token is read on every call rather than when the interactor is built, so a change of
        // current user applies to the next request.
        mRequest.getVideoDiagnosisList(pageNo, pageSize, type, AppSharedPreferencesHelper.getCurrentUserToken(),
                new VideoDiagnosisHttpRequestListener(listener));
    }

    private static final class VideoDiagnosisHttpRequestListener extends HttpRequestListener {

        private final VideoDiagnosisContract.OnVideoDiagnosisListener listener;

        VideoDiagnosisHttpRequestListener(VideoDiagnosisContract.OnVideoDiagnosisListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String response) {
            listener.onVideoDiagnosisSuccess(response);
        }

        @Override
        public boolean onFailure(int code, String errorMsg) {
            listener.onVideoDiagnosisFailure(errorMsg);
            return true;
        }
    }
}
