package com.evtario.appbase.netease.video;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.bean.CheckVideoChatModel;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.b.R;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

/**
 * Sends the video call check (checkVideoChat) and hands the answer's data to the view.
 */
public class CheckVideoChatPresenterImpl implements CheckVideoChatContract.Presenter {

    private static final String TAG = CheckVideoChatPresenterImpl.class.getSimpleName();

    private final CheckVideoChatContract.View mView;
    private final Context mContext;
    private final EvtarioHttpRequestUtil mRequest;

    public CheckVideoChatPresenterImpl(CheckVideoChatContract.View view, Context context) {
        mView = view;
        mContext = context;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    @Override
    public void checkVideoChat(final boolean needShowProgress, String patientXbId, String orderId) {
        if (needShowProgress) {
            mView.showProgress();
        }
        mRequest.checkVideoChat(patientXbId, orderId, AppSharedPreferencesHelper.getCurrentUserToken(),
                new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        if (mView.isFinishing()) {
                            return;
                        }
                        mView.hideProgress();
                        CheckVideoChatModel model = parse(body);
                        if (model == null) {
                            mView.showErrorResponsePrompt(mContext.getString(R.string.appbase_invalid_response));
                        } else {
                            mView.onCheckVideoChatSuccess(model);
                        }
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        if (!mView.isFinishing()) {
                            mView.hideProgress();
                            mView.showErrorResponsePrompt(msg);
                        }
                        return true;
                    }
                });
    }

    private static CheckVideoChatModel parse(String body) {
        try {
            JSONObject data = JSON.parseObject(body).getJSONObject("data");
            return data == null ? null : data.toJavaObject(CheckVideoChatModel.class);
        } catch (Exception e) {
            Logger.e(TAG, "Invalid check result: " + e.getMessage());
            return null;
        }
    }
}
