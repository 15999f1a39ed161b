/*
 * Loads one page of appointment records over HTTP with the current user's token and passes the
 * result to the view. The loading indicator is shown before each request and hidden on both
 * success and failure, before the view is called. Each request gets its own Listener, which keeps
 * the view and loading view given to it.
 */
package com.health.doctor.appointment114recordlist;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.appointment114common.ILoadingView;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.http.HttpRequestListener;

public class Presenter implements Contact.Presenter
{
    private Contact.View mView;

    private ILoadingView mLoadingView;

    private final EvtarioHttpRequestUtil mRequest;

    public Presenter(Context context, Contact.View view, ILoadingView loadingView)
    {
        mView = view;

        mLoadingView = loadingView;

        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void getAppointmentList(String doctorId, int curPageNo, int countPerPage)
    {
        // Every call shows the indicator, and the Listener hides it once in each outcome, so each
        // show pairs with one hide.
        mLoadingView.showLoading();
        mRequest.get114AppointmentRecord(AppSharedPreferencesHelper.getCurrentUserToken(),
                doctorId, curPageNo, countPerPage, new Listener(mView, mLoadingView));
    }

    private class Listener extends HttpRequestListener
    {
        private Contact.View mView;

        private ILoadingView mLoadingView;

        public Listener(Contact.View view, ILoadingView loadingView)
        {
            mView = view;

            mLoadingView = loadingView;
        }

        @Override
        public void onSuccess(String result)
        {
            mLoadingView.hideLoading();

            // The body is parsed as a JSON object whose "data" field holds the page; the activity
            // treats a null model the same as an empty page.
            JSONObject jsonObject = JSONObject.parseObject(result);
            jsonObject = jsonObject.getJSONObject("data");

            AppointmentRecordListModel appointmentRecordListModel = JSonUtils.parseObjectWithoutException(jsonObject,
                    AppointmentRecordListModel.class);

            mView.onGetAppointListSuccess(appointmentRecordListModel);
        }

        @Override
        public boolean onFailure(int code, String errorMsg)
        {
            mLoadingView.hideLoading();

            mView.onGetAppointListFailure(errorMsg);

            return true;
        }
    }


}
