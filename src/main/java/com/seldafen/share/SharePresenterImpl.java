/*
 * shareDoctorInfo shows the view's progress, then sends the QR-code request with the current
 * user's token. The listener hides the progress on both outcomes before passing the body or the
 * error message to the view.
 */
package com.seldafen.share;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;

/**
 * Fetches the signed-in doctor's card (the doctor QR-code request) and hands the raw body to the
 * view, which reads it as ShareData.
 */
public class SharePresenterImpl implements SharePresenter {

    private final Context mContext;
    private final ShareView mView;

    public SharePresenterImpl(Context context, ShareView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void shareDoctorInfo() {
        mView.showProgress();
        new EvtarioHttpRequestUtil(mContext).doDoctorQRCode(AppSharedPreferencesHelper.getCurrentUserToken(),
                new ShareDataHttpRequestListener(mView));
    }

    /**
     * Static and holding only the view, so the request keeps no reference to the presenter or its
     * context.
     */
    private static final class ShareDataHttpRequestListener extends HttpRequestListener {
        private final ShareView view;

        ShareDataHttpRequestListener(ShareView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(String body) {
            view.hideProgress();
            view.setResult(body);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            view.hideProgress();
            view.setHttpException(msg);
            // Returning true stops the request layer's default failure handling; the view shows
            // the message itself.
            return true;
        }
    }
}
