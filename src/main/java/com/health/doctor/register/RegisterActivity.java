/*
 * Drives the registration screen: it collects a mobile number, a password and a PIN, and acts as
 * the view for three presenters. The PIN button is enabled only while both username and password
 * hold text. A successful PIN request starts the counter presenter with 60, which reports back
 * through setCounterProgress and clearCounter. Registering goes through the register presenter,
 * whose result JSON is checked here. On code 0, the account is stored, the app navigates home and
 * a login event is posted.
 */
package com.health.doctor.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.db.DatabaseUtils;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.authority.AuthorityPresenter;
import com.evtario.mvp.authority.AuthorityPresenterImpl;
import com.evtario.mvp.authority.AuthorityView;
import com.evtario.mvp.counter.CounterPresenter;
import com.evtario.mvp.counter.CounterPresenterImpl;
import com.evtario.mvp.counter.CounterView;
import com.seldafen.R;
import com.seldafen.event.OnLoginEvent;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

public class RegisterActivity extends DoctorBaseActivity 
        implements RegisterView, AuthorityView, CounterView {
    private EditText username;
    private EditText password;
    private EditText authority;
    private TextView getPin;

    private RegisterPresenter registerPresenter;
    private AuthorityPresenter authorityPresenter;

    private CounterPresenter counterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initTitle();
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        authority = (EditText) findViewById(R.id.pincode);
        getPin = (TextView) findViewById(R.id.textView_get_pin);
        // The accept box starts checked; doRegister silently does nothing while it is unchecked.
        CheckBox checkbox = (CheckBox) findViewById(
                com.seldafen.b.R.id.checkbox_accept);
        checkbox.setChecked(true);
        // Disabled until the text watcher sees both username and password non-empty.
        getPin.setEnabled(false);

        CheckBox passwordVisibleCheckBox = (CheckBox) findViewById(com.seldafen.b.R.id.checkbox_visible_password);
        passwordVisibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // One watcher serves both fields because it re-reads both fields on every change instead
        // of using the edited Editable.
        username.addTextChangedListener(namePwdTextWatcher);
        password.addTextChangedListener(namePwdTextWatcher);

        IntentUtils.setOverrideAccountActivity(this, username);

        // The register presenter receives this activity both as its RegisterView and as the
        // Context for its interactor.
        registerPresenter = new RegisterPresenterImpl(this, this);
        authorityPresenter = new AuthorityPresenterImpl(this, this);

        counterPresenter = new CounterPresenterImpl(this);
    }

    private void initTitle() {
        decodeSystemTitle(com.seldafen.b.R.string.title_activity_register, backClickListener);
    }

    //显示加载框
    public void showProgress() {
        showLoadingView();
    }

    //隐藏加载框
    public void hideProgress() {
        dismissLoadingView();
    }

    public void clearCounter() {
        getPin.setText(R.string.get_resend_pin);
        getPin.setEnabled(true);
    }

    /**
     * Formats the counter's progress string into the pincode_progress resource shown on the PIN
     * button.
     */
    public void setCounterProgress(String progress) {
        getPin.setText(getString(R.string.pincode_progress, progress));
    }

    TextWatcher namePwdTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String pwdStr = password.getText().toString();
            String nameStr = username.getText().toString();

            // Either field being empty disables the PIN button; both must hold at least one
            // character to enable it.
            if (StringUtil.isEmpty(pwdStr) || StringUtil.isEmpty(nameStr)) {
                getPin.setEnabled(false);
            } else {
                getPin.setEnabled(true);
            }
        }
    };

    /**
     * Left empty because the interactor already shows a toast for username and password problems,
     * so no extra feedback is given here.
     */
    public void setUsernameError() {
    }

    public void setPasswordError() {
    }

    /**
     * Formats the accounttype_error message with the current role type from IntentUtils.
     */
    public void setAccountTypeError() {
        ToastUtil.getInstance(this).makeText(getString(R.string.accounttype_error,
                IntentUtils.getRoleType()));
    }

    public void setAuthorityCodeError() {
        ToastUtil.getInstance(this).makeText(
                com.seldafen.b.R.string.authoritycode_error);
    }

    /**
     * Expects a JSON body with an integer "code". A value of 0 means success; any other value is
     * passed with "codeDesc" to checkCommonError. On success, the account is stored only when a
     * data object can be parsed from the response.
     */
    public void setRegisterResult(String result) {
        JSONObject body = JSONObject.parseObject(result);
        int responseCode = body.getIntValue("code");
        if (0 == responseCode) {
            JSONObject accountinfo = EvtarioHttpRequestUtil.parseDataObject(result);
            if (accountinfo != null) {
                DatabaseUtils.updateAccount(mContext, result);
                IntentUtils.saveLastLoginAccount(mContext);

                completeRegisterProgress(result);
            }

        } else {
            checkCommonError(responseCode, body.getString("codeDesc"));
        }
    }

    private void completeRegisterProgress(final String result) {
        // Posted with runOnUiThread so that hiding the loading view and navigating happen on the
        // main thread, whichever thread delivered the HTTP result.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideProgress();
                IntentUtils.navigateToHome(RegisterActivity.this, getString(R.string.register_suc));
                // The login event carries the data object parsed again from the same response
                // string.
                postEventBus(new OnLoginEvent(EvtarioHttpRequestUtil.parseDataObject(result)));
            }
        });
    }

    public void setHttpException(String errorMsg) {
        IntentUtils.showExceptionMessage(this, errorMsg);
    }

    public void doRegister(View view) {
        // Field checks happen in the interactor; only the accept box is checked here.
        CheckBox checkbox = (CheckBox) findViewById(com.seldafen.b.R.id.checkbox_accept);
        if (!checkbox.isChecked()) {
            return;
        }
        // The role type comes from IntentUtils, not from the screen; an empty value is rejected by
        // the interactor.
        String pin = authority.getText().toString();
        registerPresenter.registerCredentials(username.getText()
                .toString(), password.getText().toString(), pin, IntentUtils.getRoleType());
    }

    public void doAuthorise(View view) {
        // Requests a PIN for the entered username with operation type "register" and the current
        // role type; the password is not sent.
        String operationType = "register";
        authorityPresenter.retrieveAuthorityCode(username.getText().toString(),
                operationType, IntentUtils.getRoleType());
    }

    public void doViewProtocol(View view) {
        // The protocol URL comes back through showRegisterProtocol, which opens it in a web view
        // titled with label_register_protocol.
        registerPresenter.fetchRegisterProtocol(IntentUtils.getRoleType());
    }

    public void showRegisterProtocol(String protocolUrl) {
        IntentUtils.gotoWebViewActivity(this,
                getString(com.seldafen.b.R.string.label_register_protocol),
                protocolUrl);
    }

    /**
     * Authority progress is not shown; only a log line is written.
     */
    @Override
    public void showAuthProgress() {
        Logger.i("showAuthProgress do nothing");
    }

    @Override
    public void hideAuthProgress() {
        Logger.i("hideAuthProgress do nothing");
    }

    @Override
    public void setAuthorized(String result) {
        ToastUtil.getInstance(this).makeText(R.string.pin_code_send_suc);
        // After a PIN is sent, the button is disabled and the counter starts with 60. The button
        // stays disabled until clearCounter or the text watcher enables it again.
        int delay = 60;
        counterPresenter.count(delay);
        getPin.setEnabled(false);
    }

}
