/*
 * Checks a mobile number and, if it passes, requests an SMS code, routing the outcome back to an
 * AuthorityView. The checks run in order, empty first and then format, and either failure returns
 * before any progress is shown. The static listener holds only the view; it hides the progress
 * before handing over the success body or the failure message.
 */
package com.evtario.mvp.authority;

import android.content.Context;

import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.RegexUtil;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

public class AuthorityPresenterImpl implements AuthorityPresenter {

    private final AuthorityView mView;
    private final Context mContext;
    private final EvtarioHttpRequestUtil mRequest;

    public AuthorityPresenterImpl(AuthorityView view, Context context) {
        mView = view;
        mContext = context;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    /** Nothing is sent for an empty or malformed number: a toast says why. */
    @Override
    public void retrieveAuthorityCode(String mobile, String operation, String roleType) {
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.getInstance(mContext).promptEmptyAccount();
            mView.setUsernameError();
            return;
        }
        if (!RegexUtil.checkMobile(mobile)) {
            ToastUtil.getInstance(mContext).promptInvalidAccount();
            mView.setUsernameError();
            return;
        }
        // Progress is shown only after both checks pass, so each early return above leaves it
        // untouched, and the listener is what hides it.
        mView.showAuthProgress();
        // The code for adding a patient is asked for by the signed-in doctor, so the token goes along.
        mRequest.doGetAuthorityCode(mobile, operation, roleType, AppSharedPreferencesHelper.getCurrentUserToken(),
                new AuthorityHttpRequestListener(mView));
    }

    /**
     * Static, so it keeps a reference to the view but not to the presenter.
     */
    private static final class AuthorityHttpRequestListener extends HttpRequestListener {
        private final AuthorityView view;

        AuthorityHttpRequestListener(AuthorityView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(String body) {
            view.hideAuthProgress();
            view.setAuthorized(body);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            view.hideAuthProgress();
            view.setHttpException(msg);
            // true tells the request layer that this failure has been handled here.
            return true;
        }
    }
}
