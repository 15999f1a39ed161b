/*
 * Login screen that collects a username and password, hands them with the role type to a
 * LoginPresenter, and reacts to its callbacks. A reply with code 0 and a data object stores the
 * account, remembers it as the last login, sets up IM and tells the application. Then, on the UI
 * thread, it either posts a WebViewEvent and closes or navigates home. Intent extras choose
 * between those two exits and are read again when a new intent arrives. A static flag reports
 * whether an instance is between onCreate and onDestroy.
 */
package com.health.doctor.login;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.xbcxim_demo.app.DemoApplication;
import com.health.doctor.DoctorApplication;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.db.DatabaseUtils;
import com.health.doctor.event.WebViewEvent;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.evtario.mvp.login.LoginPresenter;
import com.evtario.mvp.login.LoginPresenterImpl;
import com.evtario.mvp.login.LoginView;
import com.seldafen.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

public class LoginActivity extends DoctorBaseActivity implements LoginView {


    private EditText username, password;


    private LoginPresenter presenter;


    /**
     * Static, so it is shared by every instance; isIsAlive lets other code ask whether a login
     * screen exists.
     */
    private static boolean isAlive = false;


    /**
     * Set from the "which_activity" extra, default 0, and passed on when navigating home.
     */
    private int mWhichActivity = 0;

    /**
     * Set from the "goto_web_actvity" extra; when true, a successful login posts a WebViewEvent
     * and finishes instead of navigating home.
     */
    private boolean isGoWebActivity = false;

    /**
     * 用户名的底部划线
     */
    private View userNameSpanLine;

    /**
     * 密码底部划线
     */
    private View passwordSpanLine;

    /**
     * 获取焦点时的监听器
     */
    private final View.OnFocusChangeListener myOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus swaps each underline between the highlighted and normal colour; views other
            // than the two fields are ignored.
            if (v.getId() == R.id.username) {
                if (hasFocus) {
                    userNameSpanLine.setBackgroundResource(R.color.login_tra_white);
                } else {
                    userNameSpanLine.setBackgroundResource(com.seldafen.b.R.color.first_page_span_line);
                }
            } else if (v.getId() == R.id.password) {
                if (hasFocus) {
                    passwordSpanLine.setBackgroundResource(R.color.login_tra_white);
                } else {
                    passwordSpanLine.setBackgroundResource(com.seldafen.b.R.color.first_page_span_line);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setIsAlive(true);
        parseNewIntent();
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);

        //底部划线，初始化
        userNameSpanLine= findViewById(com.seldafen.b.R.id.login_name_span_line);
        passwordSpanLine= findViewById(com.seldafen.b.R.id.login_pwd_span_line);
        //焦点监听
        username.setOnFocusChangeListener(myOnFocusChangeListener);
        password.setOnFocusChangeListener(myOnFocusChangeListener);
        String userId = IntentUtils.getLastLoginAccount();
        if (!TextUtils.isEmpty(userId)) {
            username.setText(userId);
            password.requestFocus();
        }
        presenter = new LoginPresenterImpl(this, this);
    }


    private static void setIsAlive(boolean flag) {
        isAlive = flag;
    }

    public static boolean isIsAlive() {
        return isAlive;
    }


    @Override
    public void showProgress() {
        showLoadingView(getString(R.string.login_toast));
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void setLoginUsernameError() {
    }

    @Override
    public void setPasswordError() {
    }

    @Override
    public void navigateToHome(String result) {
        JSONObject body = JSONObject.parseObject(result);
        int responseCode = body.getIntValue("code");
        // Only code 0 with a non-null data object runs the success steps, and the account is saved
        // before the IM config and the application hook run. Any other code goes to
        // checkCommonError with the server's codeDesc.
        if (responseCode == 0) {
            JSONObject accountinfo = EvtarioHttpRequestUtil.parseDataObject(result);
            if (null != accountinfo) {
                DatabaseUtils.updateAccount(mContext, result);
                IntentUtils.saveLastLoginAccount(mContext);
                DemoApplication.getInstance().initXBIMConfig();
                ((DoctorApplication) getApplication()).onLoginSuccess();
                completeLoginProgress();
            }

        } else {
            checkCommonError(responseCode, body.getString("codeDesc"));
        }
    }

    private void completeLoginProgress() {
        // runOnUiThread runs the task at once when already on the UI thread, and queues it
        // otherwise.
        runOnUiThread(new MyRunnable());
    }


    @Override
    public void setHttpException(String error) {
        // When isActive is false, the error is dropped without a toast.
        if (isActive) {
            ToastUtil.getInstance(this).promptServerError(error);
        }
    }

    public void doLogin(View v) {
        presenter.validateCredentials(username.getText().toString(), password.getText().toString(), IntentUtils.getRoleType());
    }

    public void doSignUp(View v) {
        IntentUtils.gotoRegisterActivity(this, username.getText().toString());
    }

    public void doResetPassword(View v) {
        IntentUtils.gotoChangePassword(this, username.getText().toString(), getString(R.string.reset_password), "");
    }


    private final class MyRunnable implements Runnable {
        public void run() {
            hideProgress();
            // Progress is hidden first, then all notifications this app has shown are cancelled
            // before leaving the screen.
            clearImOfflinePullMsg();
            if (isGoWebActivity) {
                postBusEvent(new WebViewEvent());
                finish();
            } else {
                // The current intent's extras are forwarded to the home navigation.
                IntentUtils.navigateToHome(LoginActivity.this, getString(R.string.login_suc), mWhichActivity, getIntent().getExtras());
            }

        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which both parseNewIntent and
        // MyRunnable's forwarded extras read; without it the old extras would stay in use.
        setIntent(intent);
        parseNewIntent();
    }

    private void parseNewIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A null intent leaves both values as they were; the key is spelled
            // "goto_web_actvity", and callers must use that exact spelling.
            isGoWebActivity = intent.getBooleanExtra("goto_web_actvity", false);
            mWhichActivity = intent.getIntExtra("which_activity", 0);
        }
        Logger.d("Login,parseNewIntent mWhichActivity=" + mWhichActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setIsAlive(false);
    }

    private void clearImOfflinePullMsg() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 取消通知
        notificationManager.cancelAll();
    }
}
