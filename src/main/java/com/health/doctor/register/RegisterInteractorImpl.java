/*
 * Validates registration input and issues the two HTTP calls behind registration, routing
 * responses back to an OnRegisterFinishedListener. Both calls share one
 * RegisterHttpRequestListener class, told apart by a type string set at construction.
 */
package com.health.doctor.register;

import android.content.Context;
import android.text.TextUtils;

import com.health.doctor.db.DatabaseUtils;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.RegexUtil;
import com.seldafen.util.ToastUtil;

public class RegisterInteractorImpl implements RegisterInteractor {
    private static final String TYPE_REGISTER = "register";
    private static final String TYPE_FETCHREGISTER = "fetchRegister";

    private final EvtarioHttpRequestUtil mRequest;
    private final Context mContext;

    public RegisterInteractorImpl(Context context) {
        mRequest = new EvtarioHttpRequestUtil(context);
        mContext = context;
    }

    @Override
    public void fetchRegisterProtocol(String roleType,
                                      OnRegisterFinishedListener listener) {
        // roleType is only checked for emptiness here; the agreement request itself sends just the
        // current uid.
        boolean error = false;

        if (TextUtils.isEmpty(roleType)) {
            listener.onAccountTypeError();
            error = true;
        }

        if (!error) {
            mRequest.doUserAgreement(
                    AppSharedPreferencesHelper.getCurrentUid(),
                    new RegisterHttpRequestListener(listener, TYPE_FETCHREGISTER, mContext));
        }
    }

    public void register(String username,
                         String password,
                         String authorityCode,
                         String roleType,
                         OnRegisterFinishedListener listener) {
        // Checks run in this order, and only the first failure is reported: empty username,
        // username failing RegexUtil.checkMobile, empty password, empty PIN, empty role type.
        // Username and password failures also show a toast from here.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.getInstance(mContext).promptEmptyAccount();
            listener.onUsernameError();
        } else if (!RegexUtil.checkMobile(username)) {
            ToastUtil.getInstance(mContext).promptInvalidAccount();
            listener.onUsernameError();
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.getInstance(mContext).promptEmptyPassword();
            listener.onPasswordError();
        } else if (TextUtils.isEmpty(authorityCode)) {
            listener.onAuthorityCodeError();
        } else if (TextUtils.isEmpty(roleType)) {
            listener.onAccountTypeError();
        } else {
            // The argument order to doRegister differs from this method's: role type, username,
            // PIN, password, then null and the current uid.
            mRequest.doRegister(roleType, username,
                    authorityCode, password, null,
                    AppSharedPreferencesHelper.getCurrentUid(),
                    new RegisterHttpRequestListener(listener, TYPE_REGISTER, mContext));
        }

    }

    /**
     * Static, so it holds only what it is given: the listener, the request type and the context
     * used for storing the account.
     */
    private static final class RegisterHttpRequestListener extends HttpRequestListener {
        private final OnRegisterFinishedListener listener;
        private final String mType;
        private final Context mContext;

        RegisterHttpRequestListener(OnRegisterFinishedListener listener, String type, Context context) {
            this.listener = listener;
            this.mType = type;
            this.mContext = context;
        }

        @Override
        public void onSuccess(String responseStr) {
            // For the agreement fetch, the response is reduced by parseValidUrl before reaching
            // the listener. For registration, the raw response is stored via DatabaseUtils and
            // then forwarded whole.
            if (TYPE_FETCHREGISTER.equals(mType)) {
                listener.onProtocolFetch(EvtarioHttpRequestUtil.parseValidUrl(responseStr));
            } else if (TYPE_REGISTER.equals(mType)) {
                DatabaseUtils.updateAccount(mContext, responseStr);
                listener.onSuccess(responseStr);
            }
        }

        /**
         * Every HTTP failure goes to listener.onFailure with the response body as the message,
         * regardless of request type or status code.
         */
        @Override
        public boolean onFailure(int httpStatusCode, String responseStr) {
            listener.onFailure(responseStr);
            return true;
        }
    }
}
