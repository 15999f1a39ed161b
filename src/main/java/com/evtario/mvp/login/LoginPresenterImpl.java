/*
 * Checks login input and sends it, turning the reply into LoginView calls. Validation stops at the
 * first problem: an empty trimmed number, then a number that is not a mobile, then an empty
 * password, each with its own toast and field error. Only when all checks pass is progress shown
 * and doLogin called. The listener hides the progress on failure, on an unparsable body or on a
 * non-zero code, and otherwise leaves that to the view.
 */
package com.evtario.mvp.login;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;
import com.seldafen.util.RegexUtil;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

public class LoginPresenterImpl implements LoginPresenter {

    private final LoginView mView;
    private final Context mContext;
    private final EvtarioHttpRequestUtil mRequest;

    public LoginPresenterImpl(LoginView view, Context context) {
        mView = view;
        mContext = context;
        mRequest = new EvtarioHttpRequestUtil(context);
    }

    /**
     * An empty or malformed mobile number or an empty password is toasted and nothing is sent.
     * The password is sent as typed.
     */
    @Override
    public void validateCredentials(String username, String password, String roleType) {
        // Null becomes empty so the checks below treat it as empty input; trimming drops spaces
        // around the number.
        String mobile = username == null ? "" : username.trim();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.getInstance(mContext).promptEmptyAccount();
            mView.setLoginUsernameError();
        } else if (!RegexUtil.checkMobile(mobile)) {
            ToastUtil.getInstance(mContext).promptInvalidAccount();
            mView.setLoginUsernameError();
        } else if (StringUtil.isEmpty(password)) {
            ToastUtil.getInstance(mContext).promptEmptyPassword();
            mView.setPasswordError();
        } else {
            mView.showProgress();
            mRequest.doLogin(mobile, password, roleType, new LoginHttpRequestListener(mView));
        }
    }

    private static final class LoginHttpRequestListener extends HttpRequestListener {
        private final LoginView view;

        LoginHttpRequestListener(LoginView view) {
            this.view = view;
        }

        /** On success the view hides the progress itself once the account is stored. */
        @Override
        public void onSuccess(String body) {
            JSONObject json = null;
            try {
                json = JSONObject.parseObject(body);
            } catch (RuntimeException e) {
                Logger.e(e);
            }
            // An unparsable body hides the progress and passes a null message, leaving the wording
            // to the view.
            if (json == null) {
                view.hideProgress();
                view.setHttpException(null);
                return;
            }
            // Example: code 0 leaves the progress up while the view stores the account; code 5
            // hides it here, yet navigateToHome still gets the body so the view can read codeDesc.
            if (json.getIntValue("code") != 0) {
                view.hideProgress();
            }
            view.navigateToHome(body);
        }

        @Override
        public boolean onFailure(int type, String msg) {
            view.hideProgress();
            view.setHttpException(msg);
            return true;
        }
    }
}
