/*
 * Screen for the first step of a password reset. The user enters a mobile number, asks for an SMS
 * code, enters the code and moves on to the set-password screen. The request time stored in shared
 * preferences limits code requests to one per 60 seconds, and that limit holds across restarts of
 * the screen. A CounterPresenter counts down the wait on the get-code button. Validation goes
 * through ChangePasswordPresenter and code delivery through AuthorityPresenter; this activity
 * serves as the view for both, and for the counter too.
 */
package com.health.doctor.passwordchange;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.event.CloseActivityEvent;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.mvp.authority.AuthorityPresenter;
import com.evtario.mvp.authority.AuthorityPresenterImpl;
import com.evtario.mvp.authority.AuthorityView;
import com.evtario.mvp.counter.CounterPresenter;
import com.evtario.mvp.counter.CounterPresenterImpl;
import com.evtario.mvp.counter.CounterView;
import com.seldafen.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

public class ChangePasswordActivity extends DoctorBaseActivity implements ChangePasswordView,
        AuthorityView, CounterView {
    private ChangePasswordPresenter changePasswordPresenter;
    private AuthorityPresenter authorityPresenter;
    private TextView getPin;

    private EditText username;
    private EditText authority;
    private CounterPresenter counterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpassword);

        initTitle();
        username = (EditText) findViewById(R.id.username);
        authority = (EditText) findViewById(R.id.pincode);
        getPin = (TextView) findViewById(R.id.textView_get_pin);
        // The get-code button stays disabled until the username watcher sees a non-empty number.
        getPin.setEnabled(false);
        counterPresenter = new CounterPresenterImpl(this);
        username.addTextChangedListener(namePwdTextWatcher);

        changePasswordPresenter = new ChangePasswordPresenterImpl(this, this);
        authorityPresenter = new AuthorityPresenterImpl(this, this);
        // If 60 seconds or more have passed since the last code request, the button gets the
        // normal label; otherwise the layout's label stays.
        initPin();
        IntentUtils.setOverrideAccountActivity(this, username);
    }

    private void initPin() {
        if (System.currentTimeMillis() - AppSharedPreferencesHelper.getLastTime() >= 60000L) {
            getPin.setText(R.string.get_signup_pin);
        }
    }

    private void initTitle() {
        decodeSystemTitle(com.seldafen.b.R.string.title_activity_forget_password, backClickListener);
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * Called when the countdown ends. It re-enables the button and the username field that
     * doAuthorise locked.
     */
    @Override
    public void clearCounter() {
        getPin.setText(R.string.get_resend_pin);
        getPin.setEnabled(true);
        username.setEnabled(true);
    }

    @Override
    public void setCounterProgress(String str) {
        getPin.setText(getString(R.string.pincode_progress, str));
    }


    /**
     * Left empty because ChangePasswordInteractorImpl already shows a toast for username errors.
     */
    @Override
    public void setUsernameError() {
        //错误信息在interactor那里提示了
    }

    @Override
    public void setAccountTypeError() {
        ToastUtil.getInstance(this).makeText(getString(R.string.accounttype_error,IntentUtils.getRoleType()) );

    }

    @Override
    public void setAuthorityCodeError() {
        ToastUtil.getInstance(this).makeText(com.seldafen.b.R.string.authoritycode_error);
    }

    /**
     * Passes the typed number, the code and this screen's INTENT_EXTRA_FROM extra on to the reset
     * screen.
     */
    @Override
    public void navigateToSetPassword() {
        String name = username.getText().toString();
        String code = authority.getText().toString();
        hideProgress();
        IntentUtils.gotoResetPasswordActivity(this, name, code,getIntent().getStringExtra("INTENT_EXTRA_FROM"));
    }

    @Override
    public void setHttpException(String msg) {
        ToastUtil.getInstance(this).makeText(msg);
    }


    /**
     * Takes a View so that it matches the signature Android requires for click handlers; the
     * validation runs in ChangePasswordInteractorImpl.
     */
    public void doChangePassword(View view) {
        String name = username.getText().toString();
        String code = authority.getText().toString();
        changePasswordPresenter.validateSetPassword(name, code, IntentUtils.getRoleType());
    }

    /**
     * Locks the username field so that the number cannot change while a code is on its way. The
     * send time is recorded right away, before any reply comes back.
     */
    public void doAuthorise(View view) {
        username.setEnabled(false);
        String operationType = "reset_password";
        authorityPresenter.retrieveAuthorityCode(username.getText().toString(), operationType, IntentUtils.getRoleType());
        AppSharedPreferencesHelper.setLastTime();
    }

    /**
     * 拨打电话
     */
    public void doMakeCalling(View view) {
        String number = ((TextView) view).getText().toString();
        IntentUtils.gotoDialerActivity(this, number);
    }


    @Override
    public void showAuthProgress() {
        Logger.i("showAuthProgress do nothing");
    }

    @Override
    public void hideAuthProgress() {
        Logger.i("hideAuthProgress do nothing");
    }

    /**
     * Runs after the code is sent. It starts a 60-second countdown and keeps the button disabled
     * until clearCounter.
     */
    @Override
    public void setAuthorized(String str) {
        //若发送短信成功，刷新倒计时
        ToastUtil.getInstance(this).makeText(R.string.pin_code_send_suc);
        counterPresenter.count(60);
        getPin.setEnabled(false);
    }

    /**
     * A CloseActivityEvent closes this screen; every other event goes to the base class.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof CloseActivityEvent) {
            finish();
        } else {
            super.onEventMainThread(event);
        }
    }

    TextWatcher namePwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.i("onTextChanged do nothing");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.i("beforeTextChanged do nothing");
        }

        // Runs after every edit of the username. An empty field disables the button. If 60 seconds
        // or more have passed since the last request, the button is enabled. Otherwise the
        // remaining wait is shown and counted down.
        @Override
        public void afterTextChanged(Editable s) {
            String nameStr = username.getText().toString();
            long temp = System.currentTimeMillis() - AppSharedPreferencesHelper.getLastTime();
            if (StringUtil.isEmpty(nameStr)) {
                getPin.setEnabled(false);
            } else if (temp >= 60 * 1000L) {
                getPin.setEnabled(true);
            } else {
                // Whole seconds left, rounded down by integer division. For example, 25,900 ms
                // elapsed gives 25,900 / 1000 = 25, and 60 - 25 leaves 35 seconds.
                int time = (int) (60L - temp / 1000);
                getPin.setEnabled(false);
                getPin.setText(time + "秒后重发");
                counterPresenter.count(time);
            }
        }
    };
}
