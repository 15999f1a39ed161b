package com.evtario.appbase.share;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

/**
 * Common part of the share presenters: shows progress, sends the request of the subclass and
 * hands the answer's data to the view as a ShareConfigModel.
 */
abstract class GetShareConfigPresenter implements GetShareConfigContract.Presenter {

    private static final String TAG = GetShareConfigPresenter.class.getSimpleName();

    protected final GetShareConfigContract.View mView;
    protected final Context mContext;

    GetShareConfigPresenter(GetShareConfigContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    /** Sends the request of this kind of share. */
    protected abstract void request(HttpRequestListener listener);

    @Override
    public void getShareConfig() {
        mView.showProgress();
        request(new HttpRequestListener() {
            @Override
            public void onSuccess(String body) {
                if (!mView.isActive()) {
                    return;
                }
                mView.hideProgress();
                ShareConfigModel model = parse(body);
                if (model == null) {
                    mView.showErrorResponsePrompt(mContext.getString(R.string.appbase_invalid_response));
                } else {
                    mView.showShareWay(model);
                }
            }

            @Override
            public boolean onFailure(int type, String msg) {
                if (mView.isActive()) {
                    mView.hideProgress();
                    mView.showErrorResponsePrompt(msg);
                }
                return true;
            }
        });
    }

    private static ShareConfigModel parse(String body) {
        try {
            JSONObject data = JSON.parseObject(body).getJSONObject("data");
            return data == null ? null : data.toJavaObject(ShareConfigModel.class);
        } catch (Exception e) {
            Logger.e(TAG, "Invalid share config: " + e.getMessage());
            return null;
        }
    }
}
