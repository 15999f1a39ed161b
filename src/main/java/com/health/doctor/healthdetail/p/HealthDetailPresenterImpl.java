/*
 * Drives one health-detail load: it shows progress and sends the request via the interactor, then
 * on the callback hides progress and either parses the response into a HealthDetail or passes the
 * failure message on. The presenter is itself the interactor's listener, so every response comes
 * back to the view it was built with.
 */
package com.health.doctor.healthdetail.p;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.healthdetail.HealthDetailContract;
import com.health.doctor.healthdetail.m.HealthDetail;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.util.Logger;

public class HealthDetailPresenterImpl implements
               HealthDetailContract.HealthDetailPresenter,HealthDetailContract.HttpRequestListener {
    private static final String TAG = HealthDetailPresenterImpl.class.getSimpleName();


    private final HealthDetailContract.HealthDetailView mView;
    private final HealthDetailContract.HealthDetailInteractor mInteractor;


    public HealthDetailPresenterImpl(Context context , HealthDetailContract.HealthDetailView view) {
        mView = view;
        // The interactor is created here rather than passed in, so each presenter owns its own
        // HTTP utility.
        mInteractor = new HealthDetailInteractorImpl(context);
    }

    @Override
    public void getHealthDetail(String id, String type) {
        mView.showProgress();
        mInteractor.getHealthDetail(id,type,this);
    }

    @Override
    public void onHealthDetailSuccess(String result) {
        try {
            mView.hideProgress();
            JSONObject json = JSONObject.parseObject(result);
            // Only the "data" object is mapped to HealthDetail. A missing "data" leaves json null,
            // and the resulting NullPointerException is logged and reported to the view as a failure.
            json = json.getJSONObject("data");
            HealthDetail model = JSonUtils.parseObjectWithoutException(json.toJSONString(), HealthDetail.class);
            // A response whose data cannot be mapped ends here with only a debug log: progress is
            // already hidden, but the view receives neither success nor failure.
            if (model == null) {
                Logger.d(TAG, "model is null result = " + result);
                return;
            }
            mView.getHealthDetailSuccess(model);
        }catch (NullPointerException e){
            Logger.e(TAG,"exception:" + e.getMessage());
            mView.getHealthDetailFailure(e.getMessage());
        }

    }


    @Override
    public void onHealthDetailFailure(String msg) {
        mView.hideProgress();
        mView.getHealthDetailFailure(msg);

    }
}
