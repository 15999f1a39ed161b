/*
 * Screen for setting a new password without the old one: onCreate reads the user name and pin code
 * from the launching intent and builds a SetPasswordPresenterImpl. Then doResetPassword checks the
 * two typed copies with Utils.checkPwd and calls resetPassword with a null old password. The
 * presenter reports back through the SetPasswordView callbacks. Success finishes with a
 * CloseActivityEvent when INTENT_EXTRA_FROM is from_detail, and otherwise opens LoginActivity in a
 * new task. onCreate has to run first so that the fields, the extras and the presenter exist.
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
import com.seldafen.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.Utils;

/**
 * 设置密码实现类
 */

public class SetPasswordActivity extends DoctorBaseActivity implements
		SetPasswordView {

	private EditText password;
	private EditText dualPassword;

	private String mUserName;
	/**
	 * Pin code taken from the intent in onCreate and passed unchanged as the presenter's pin
	 * argument.
	 */
	private String mPinCode;

	private SetPasswordPresenter setPasswordPresenter;

	public static final String INTENT_PARAM_FROM_DETAIL = "from_detail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		initTitle();
		password = (EditText) findViewById(R.id.password);
		dualPassword = (EditText) findViewById(R.id.password_again);
		IntentUtils.setOverrideAccountActivity(this, null);
		mUserName = IntentUtils.getExtraUserName(getIntent());
		mPinCode = IntentUtils.getExtraPinCode(getIntent());
		setPasswordPresenter = new SetPasswordPresenterImpl(this, this);
	}

	private void initTitle() {
		// The title string is taken from com.seldafen.b.R, while the layout, ids and success text
		// use the imported com.seldafen.R.
		decodeSystemTitle(com.seldafen.b.R.string.title_activity_set_password,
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
		ToastUtil.getInstance(this).makeText(
				getString(com.seldafen.b.R.string.password_error));
	}

	@Override
	public void setPasswordChanged(String result) {
		String intentPara = getIntent().getStringExtra(
				"INTENT_EXTRA_FROM");
		// Only the exact string from_detail takes the close branch; a missing extra (null) falls
		// through to the login branch.
		if (INTENT_PARAM_FROM_DETAIL.equals(intentPara)) {
			ToastUtil.getInstance(this).makeText(R.string.password_reset_suc);
			postEventBus(new CloseActivityEvent());
			finish();
		} else {
			ToastUtil.getInstance(SetPasswordActivity.this).makeText(R.string.password_reset_suc);
			DoctorApplication.getInstance().finishActivity(SetPasswordActivity.this);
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
		// Type 1000 shows the error text directly; every other type is shown through
		// promptServerError.
		if(type == 1000) {
			ToastUtil.getInstance(this).makeText(error);
		} else {
			ToastUtil.getInstance(this).promptServerError(error);
		}
	}

	/**
	 * Both copies are trimmed before checkPwd, so surrounding spaces never reach the presenter;
	 * the presenter receives both copies.
	 */
	public void doResetPassword(View v) {
		String firstPwd = password.getText().toString().trim();
		String secPwd = dualPassword.getText().toString().trim();
		if (Utils.checkPwd(this, firstPwd, secPwd)) {
			setPasswordPresenter.resetPassword(mUserName, null, firstPwd,
					secPwd, mPinCode, IntentUtils.getRoleType());
		}
	}

}
