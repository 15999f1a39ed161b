/*
 * Runs the remark requests for a view: get, add, update and delete. Each request shows progress
 * and passes this presenter as the callback to an interactor built in the constructor. The
 * matching success or failure method hides progress and reports to the view. Add and get successes
 * parse the "data" object of the JSON reply into a Remark or a Remarks. Update and delete
 * successes pass the raw reply string on unchanged. Failures pass the given message straight to
 * the view.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.Remark;
import com.evtario.appbase.bean.Remarks;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class RemarkPresenterImpl implements RemarkContact.RemarkPresenter
        , RemarkContact.OnDeleteRemarkListener
        , RemarkContact.OnAddRemarkListener
        , RemarkContact.OnUpdateRemarkListener
        , RemarkContact.OnGetRemarkListener {

    private final RemarkContact.RemarkContactView mView;
    private final RemarkContact.RemarkInteractor mInteractor;
    private final Context mContext;
    private final static String TAG = RemarkPresenterImpl.class.getSimpleName();

    public RemarkPresenterImpl(Context ctx, RemarkContact.RemarkContactView view) {
        mView = view;
        mContext = ctx;
        // The presenter builds its own interactor from the context, so each presenter instance
        // owns one interactor.
        mInteractor = new RemarkInteractorImpl(ctx);
    }

    @Override
    public void getRemark() {
        mView.showProgress();
        // Passing this routes the reply to onGetRemarkSuccess or onGetRemarkFailure below, and
        // each of those hides the progress shown here.
        mInteractor.getRemark(this);
    }

    @Override
    public void updateRemark(String remarkId, String remarkContent) {
        mView.showProgress();
        mInteractor.updateRemark(remarkId, remarkContent, this);
    }

    @Override
    public void addRemark(String remarkContent) {
        mView.showProgress();
        mInteractor.addRemark(remarkContent, this);
    }

    @Override
    public void deleteRemark(String remarkIds) {
        mView.showProgress();
        mInteractor.deleteRemark(remarkIds, this);
    }

    @Override
    public void onAddRemarkSuccess(String result) {
        // A null result or a missing "data" object surfaces as a NullPointerException. It is
        // logged and reported to the view as a failure, and progress is already hidden because
        // hideProgress() runs first.
        try {
            mView.hideProgress();
            JSONObject object = JSONObject.parseObject(result);

            JSONObject data = object.getJSONObject("data");
            // The "data" object is written back to a JSON string and parsed again into Remark. For
            // example, a reply of {"data":{...}} turns its inner object into the model.
            Remark model = JSonUtils.parseObjectWithoutException(data.toJSONString(), Remark.class);
            if (null == model) {
                // A null model is only logged, so the view receives neither addRemarkSuccess nor
                // addRemarkFailure, although progress is already hidden.
                Logger.d(TAG, "onAddRemarkSuccess model is null result = " + result);
            } else {
                mView.addRemarkSuccess(model);
            }
        } catch (NullPointerException npe) {
            Logger.e(TAG, "onAddRemarkSuccess exception:" + npe.getMessage());
            mView.addRemarkFailure(mContext.getString(R.string.appbase_invalid_response));
        }
    }

    @Override
    public void onAddRemarkFailure(String result) {
        mView.hideProgress();
        // The failure text goes to the view as is, with no parsing.
        mView.addRemarkFailure(result);
    }

    @Override
    public void onDeleteRemarkSuccess(String result) {
        try {
            mView.hideProgress();
            // The raw reply string reaches the view unparsed.
            mView.deleteRemarkSuccess(result);
        } catch (NullPointerException npe) {
            // A NullPointerException here is only logged. No failure is sent to the view.
            Logger.e(TAG, "onDeleteRemarkSuccess exception:" + npe.getMessage());
        }
    }

    @Override
    public void onDeleteRemarkFailure(String result) {
        mView.hideProgress();
        mView.deleteRemarkFailure(result);
    }

    @Override
    public void onGetRemarkSuccess(String result) {
        try {
            mView.hideProgress();
            JSONObject object = JSONObject.parseObject(result);

            JSONObject data = object.getJSONObject("data");
            // The reply is handled the same way as in onAddRemarkSuccess, but the "data" object is
            // parsed into Remarks.
            Remarks model = JSonUtils.parseObjectWithoutException(data.toJSONString(), Remarks.class);
            if (null == model) {
                // A null model only logs, so the view is told neither success nor failure.
                Logger.d(TAG, "onGetRemarkSuccess model is null result = " + result);
            } else {
                mView.getRemarkSuccess(model);
            }
        } catch (NullPointerException npe) {
            Logger.e(TAG, "onGetRemarkSuccess exception:" + npe.getMessage());
            mView.getRemarkFailure(mContext.getString(R.string.appbase_invalid_response));
        }
    }

    @Override
    public void onGetRemarkFailure(String result) {
        mView.hideProgress();
        mView.getRemarkFailure(result);
    }

    @Override
    public void onUpdateRemarkSuccess(String result) {
        try {
            mView.hideProgress();
            // The raw reply is passed on unparsed, and a NullPointerException is only logged, as
            // with delete.
            mView.updateRemarkSuccess(result);
        } catch (NullPointerException npe) {
            Logger.e(TAG, "onUpdateRemarkSuccess exception:" + npe.getMessage());
        }
    }

    @Override
    public void onUpdateRemarkFailure(String result) {
        mView.hideProgress();
        mView.updateRemarkFailure(result);
    }
}
