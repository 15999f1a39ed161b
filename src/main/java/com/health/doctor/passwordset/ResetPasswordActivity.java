/*
 * Screen for changing a known password: the user types the old password and the new one twice, and
 * Utils.checkPwd checks the new pair before all of them go to a SetPasswordPresenterImpl. The
 * presenter answers through the SetPasswordView callbacks this activity implements: progress shows
 * or hides the loading view, errors become toasts, and success either closes the screen or opens
 * LoginActivity. onCreate must run before doResetPassword, because it binds the three fields,
 * reads the user name from the launching intent and builds the presenter.
 */
package com.health.doctor.passwordset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.health.doctor.DoctorApplication;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.event.CloseActivityEvent;
import com.health.doctor.login.LoginActivity;
import com.evtario.mvp.passwordset.SetPasswordPresenter;
import com.evtario.mvp.passwordset.SetPasswordPresenterImpl;
import com.evtario.mvp.passwordset.SetPasswordView;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.Utils;

/**
 * 修改密码实现类
 */

public class ResetPasswordActivity extends DoctorBaseActivity implements
		SetPasswordView {

	private EditText old_password;
	private EditText new_password;
	private EditText new_password_again;

	private String mUserName;

	private SetPasswordPresenter setPasswordPresenter;

	/**
	 * Value of the INTENT_EXTRA_FROM extra that makes setPasswordChanged close this screen instead
	 * of starting LoginActivity.
	 */
	public static final String INTENT_PARAM_FROM_DETAIL = "from_detail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		initTitle();
		old_password = (EditText)findViewById(R.id.old_password);
		new_password = (EditText)findViewById(R.id.new_password);
		new_password_again = (EditText)findViewById(R.id.new_password_again);
		IntentUtils.setOverrideAccountActivity(this, null);
		mUserName = IntentUtils.getExtraUserName(getIntent());
		setPasswordPresenter = new SetPasswordPresenterImpl(this, this);
	}

	private void initTitle() {
		decodeSystemTitle(R.string.title_activity_set_password,
				backClickListener);
	}

	@Override
	public void showProgress() {
		showLoadingView();
	}

	@Override
	public void hideProgress() {
		dismissLoadingView();
	}

	@Override
	public void setPasswordError() {
		ToastUtil.getInstance(this).promptEmptyPassword();
	}

	@Override
	public void setPasswordChanged(String result) {
		// The constant is the receiver of equals, so a missing extra (null) takes the login branch
		// instead of throwing.
		String intentPara = getIntent().getStringExtra(
				"INTENT_EXTRA_FROM");
		if (INTENT_PARAM_FROM_DETAIL.equals(intentPara)) {
			ToastUtil.getInstance(this).makeText(com.seldafen.R.string.password_reset_suc);
			postEventBus(new CloseActivityEvent());
			finish();
		} else {
			ToastUtil.getInstance(ResetPasswordActivity.this).makeText(com.seldafen.R.string.password_reset_suc);
			// The activity is removed through the application's finishActivity before
			// LoginActivity is started with an empty Bundle, FLAG_ACTIVITY_NEW_TASK and the title
			// carried over by encodeSystemTitle.
			DoctorApplication.getInstance().finishActivity(ResetPasswordActivity.this);
			Intent intent = new Intent(getApplicationContext(),
					LoginActivity.class);
			Bundle bd = new Bundle();
			intent.putExtras(bd);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent = encodeSystemTitle(intent);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void setHttpException(int type, String error) {
		// Type 1000 shows the error text as it is; any other type goes through promptServerError.
		if(type == 1000) {
			ToastUtil.getInstance(this).makeText(error);
		} else {
			ToastUtil.getInstance(this).promptServerError(error);
		}
	}

	/**
	 * Click handler for the submit view. Both new passwords are trimmed, but the old password is
	 * sent untrimmed. The presenter is called only when checkPwd accepts the pair, and the pin
	 * code argument is null.
	 */
	public void doResetPassword(View v) {
		String firstPwd = new_password.getText().toString().trim();
		String secPwd = new_password_again.getText().toString().trim();
		if (Utils.checkPwd(this, firstPwd, secPwd)) {
			setPasswordPresenter.resetPassword(mUserName, old_password.getText().toString(), firstPwd,
					secPwd, null, IntentUtils.getRoleType());
		}
	}

}
