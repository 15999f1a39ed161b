/*
 * Adds a patient from a phone number and a PIN sent to that phone. Typing in the username field
 * enables the get-PIN button. doAuthorise requests the code, and setAuthorized starts a 60-step
 * countdown that keeps the button disabled until clearCounter. The title's next button checks both
 * fields, then hands them to AddPatientPresenterImpl. On success it broadcasts a refresh, opens
 * the patient edit screen and closes itself.
 */
package com.health.doctor.myPatient.addpatient;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.event.RefreshMyPatientEvent;
import com.health.doctor.prescription.patientedit.PrescriptionEditPatientActivity;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.mvp.authority.AuthorityPresenter;
import com.evtario.mvp.authority.AuthorityPresenterImpl;
import com.evtario.mvp.authority.AuthorityView;
import com.evtario.mvp.counter.CounterPresenter;
import com.evtario.mvp.counter.CounterPresenterImpl;
import com.evtario.mvp.counter.CounterView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;

public class AddPatientActivity extends DoctorBaseActivity implements
		AddPatientContact.AddPatientView, AuthorityView, CounterView {

	@BindView(com.seldafen.R.id.username)
	EditText username;

	@BindView(com.seldafen.R.id.textView_get_pin)
	TextView getPin;

	@BindView(com.seldafen.R.id.pincode)
	EditText authority;

	private AddPatientPresenterImpl addPatientPresenter;
	private AuthorityPresenter authorityPresenter;
	private CounterPresenter counterPresenter;
	/**
	 * True from a sent PIN until clearCounter; while true the text watcher cannot re-enable
	 * getPin.
	 */
	private boolean counting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_patient);

		initTitle();

		// Starts disabled because the username field begins empty.
		getPin.setEnabled(false);
		username.addTextChangedListener(namePwdTextWatcher);
		addPatientPresenter = new AddPatientPresenterImpl(this, this);
		authorityPresenter = new AuthorityPresenterImpl(this, this);
		counterPresenter = new CounterPresenterImpl(this);
	}

	private void initTitle() {
		decodeSystemTitle(R.string.add_patient, backClickListener);
		overrideTitleActionBtn(com.seldafen.R.string.next, mNextClickListener);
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
	 * getPin is null-checked because the countdown can end after the views are unbound.
	 */
	@Override
	public void clearCounter() {
		counting = false;
		if (null != getPin) {
			getPin.setText(com.seldafen.R.string.get_resend_pin);
			getPin.setEnabled(true);
		}
	}

	@Override
	public void setCounterProgress(String time) {
		if (null != getPin) {
			getPin.setText(getString(com.seldafen.R.string.pincode_progress, time));
		}
	}

	@Override
	public void setUsernameError() {

	}

	@Override
	public void setHttpException(String msg) {
		ToastUtil.getInstance(this).makeText(msg);
	}

	@Override
	public void onAddPatientSuccess(PrescriptionPatientInfo patientInfo) {
		// Posted before finishing so the patient list refetches and shows the new patient.
		postBusEvent(new RefreshMyPatientEvent());

		Bundle bd = new Bundle();
		// A null patient info is left out of the bundle, and the edit screen still opens in
		// add-new mode.
		if (patientInfo != null) {
            bd.putParcelable("param_key_patient_info", patientInfo);
        }
        bd.putBoolean("param_key_is_add_new_patient", true);
        bd.putBoolean("param_key_is_load_info", false);
        startActivityBase(PrescriptionEditPatientActivity.class, bd);
		finish();
	}

	/**
	 * Checks the phone number before the PIN, so with both empty only the phone-number message
	 * appears.
	 */
	private final View.OnClickListener mNextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String name = username.getText().toString();
			String authorise = authority.getText().toString();
			if (TextUtils.isEmpty(name)) {
				ToastUtil.getInstance(AddPatientActivity.this)
						.makeText(getString(R.string.input_null_phonenum));
			} else if (TextUtils.isEmpty(authorise)) {
				ToastUtil.getInstance(AddPatientActivity.this)
						.makeText(getString(R.string.input_null_pingcode));
			} else {
				addPatientPresenter.addPatient(name, authorise);
			}
		}
	};

	/**
	 * Takes a View so it can act as a click handler; sends whatever the username field holds, with
	 * operation type medicine_register and the current role.
	 */
	public void doAuthorise(View view) {
		String operationType = "medicine_register";
		authorityPresenter.retrieveAuthorityCode(username.getText().toString(),
				operationType, IntentUtils.getRoleType());
	}

	@Override
	public void showAuthProgress() {
		Logger.i("showAuthProgress do nothing");

	}

	@Override
	public void hideAuthProgress() {
		Logger.i("hideAuthProgress do nothing");

	}

	@Override
	public void setAuthorized(String nothing) {
		ToastUtil.getInstance(this).makeText(com.seldafen.R.string.pin_code_send_suc);
		counting = true;
		// Blocks the button at once, even if the user types more digits while the countdown runs.
		counterPresenter.count(60);
		getPin.setEnabled(false);
	}

	TextWatcher namePwdTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field instead of s; they match because this watcher is attached only to
			// username.
			String nameStr = username.getText().toString();

			boolean enable = false;

			// Enabled only when the number is non-empty and no countdown runs; clearing the number
			// disables it again.
			if (!StringUtil.isEmpty(nameStr) && !counting) {
				enable = true;
			}

			getPin.setEnabled(enable);
		}
	};
}
