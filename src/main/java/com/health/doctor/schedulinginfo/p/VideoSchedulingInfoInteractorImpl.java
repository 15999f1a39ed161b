/*
 * Sends the scheduling-list and calendar requests through EvtarioHttpRequestUtil. Each call reads
 * the current user token from AppSharedPreferencesHelper at the moment it is made. Each contract
 * listener is wrapped in a small HttpRequestListener adapter that forwards the success text or the
 * failure message, and the error code is dropped. Neither adapter keeps any state beyond the
 * listener it wraps.
 */
package com.health.doctor.schedulinginfo.p;

import android.content.Context;

import com.health.doctor.schedulinginfo.VideoSchedulingInfoContract;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

public class VideoSchedulingInfoInteractorImpl implements VideoSchedulingInfoContract.VideoSchedulingInfoInteractor{

    /**
     * One request helper per interactor, built from the Context passed in, and shared by both
     * request methods.
     */
    private final EvtarioHttpRequestUtil mRequest;

    public VideoSchedulingInfoInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getSchedulingInfo(int current_page, int page_num, VideoSchedulingInfoContract.VideoSchedulingInfoListener request){
        // The token is fetched on every call, so the next request uses a login change right away.
        mRequest.doctorGetSchedulingInfo(current_page, page_num, AppSharedPreferencesHelper.getCurrentUserToken(), new VideoSchedulingInfoHttpRequestListener(request));
    }

    @Override
    public void getDoctorCalendarInfo(VideoSchedulingInfoContract.DoctorCalendarInfoListener request){
        mRequest.doctorGetCalendarInfo(AppSharedPreferencesHelper.getCurrentUserToken(), new DoctorCalendarInfoHttpRequestListener(request));
    }

    /**
     * Converts the HTTP callback into the calendar listener's calls and passes on the message text
     * alone.
     */
    private static final class DoctorCalendarInfoHttpRequestListener extends HttpRequestListener {
        private final VideoSchedulingInfoContract.DoctorCalendarInfoListener listener;
        DoctorCalendarInfoHttpRequestListener(VideoSchedulingInfoContract.DoctorCalendarInfoListener listener){
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            listener.onDoctorCalendarInfoSuccess(result);
        }

        @Override
        public boolean onFailure(int errCode, String message) {
            listener.onDoctorCalendarInfoFailure(message);
            // Reports true to HttpRequestListener after forwarding each failure.
            return true;
        }
    }
    /**
     * Same adapter shape for the paged scheduling-list request.
     */
    private static final class VideoSchedulingInfoHttpRequestListener extends HttpRequestListener {
        private final VideoSchedulingInfoContract.VideoSchedulingInfoListener listener;
        VideoSchedulingInfoHttpRequestListener(VideoSchedulingInfoContract.VideoSchedulingInfoListener listener){
            this.listener = listener;
        }
        @Override
        public void onSuccess(String result) {
            listener.onVideoSchedulingInfoSuccess(result);
        }

        @Override
        public boolean onFailure(int errCode, String message) {
            listener.onVideoSchedulingInfoFailure(message);
            return true;
        }
    }

}
