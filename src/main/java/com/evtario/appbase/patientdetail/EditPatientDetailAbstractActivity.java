package com.evtario.appbase.patientdetail;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.health.im.BaseActivity;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

import java.util.Calendar;

/**
 * Base of the screens that edit a patient's prescription card: name, gender, date of birth,
 * diagnosis card number, address and mobile.
 *
 * The subclass reads its intent in parseIntent (setting prescriptionPatientInfo and
 * patientXBid), names its layout in getMainLayoutResId, sets the title in initTitle and hears of
 * a saved card in onSavePrescriptionPatientSuccess. The form lives in
 * appbase_edit_patient_detail_form; a layout that does not include it gets it appended.
 * recordOldModel keeps the card as first shown, so isChanged can tell whether the user edited
 * it; name, gender, date of birth and mobile must be filled in (isIncompleteInformation) before
 * savePatientDetailInfo sends the card.
 */
public abstract class EditPatientDetailAbstractActivity extends BaseActivity
        implements SavePrescriptionPatientInfoContact.View {

    protected final String TAG = getClass().getSimpleName();

    /** The card being edited. */
    protected PrescriptionPatientInfo prescriptionPatientInfo;
    /** The patient's IM id, "" when the patient has none. */
    protected String patientXBid = "";

    private PrescriptionPatientInfo mOldModel;
    private SavePrescriptionPatientInfoContact.Presenter mSavePresenter;

    private EditText mNameEdit;
    private RadioGroup mGenderGroup;
    private TextView mBirthdateView;
    private EditText mCardNoEdit;
    private EditText mAddressEdit;
    private EditText mMobileEdit;

    /** The screen's layout. */
    public abstract int getMainLayoutResId();

    /** Reads the intent: sets prescriptionPatientInfo, patientXBid and whatever else it needs. */
    protected abstract void parseIntent();

    protected abstract void initTitle();

    /** The doctor the card belongs to. */
    protected abstract String getDoctorGuid();

    @Override
    public abstract void onSavePrescriptionPatientSuccess(PrescriptionPatientInfo info);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        if (prescriptionPatientInfo == null) {
            prescriptionPatientInfo = new PrescriptionPatientInfo();
        }
        if (patientXBid == null) {
            patientXBid = "";
        }
        if (mOldModel == null) {
            recordOldModel();
        }
        setContentView(getMainLayoutResId());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initFormView();
        initTitle();
        initData();
    }

    /** Creates what the screen needs before it loads; subclasses call super. */
    protected void initData() {
        mSavePresenter = new SavePrescriptionPatientInfoPresenterImpl(this, this);
    }

    /** Back from the title bar: same as the back key. */
    protected void backEvent() {
        onBackPressed();
    }

    private void initFormView() {
        if (findViewById(R.id.appbase_patient_form) == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup parent = content;
            if (content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup) {
                parent = (ViewGroup) content.getChildAt(0);
            }
            LayoutInflater.from(this).inflate(R.layout.appbase_edit_patient_detail_form, parent, true);
        }
        mNameEdit = (EditText) findViewById(R.id.appbase_patient_name_edit);
        mGenderGroup = (RadioGroup) findViewById(R.id.appbase_patient_gender_group);
        mBirthdateView = (TextView) findViewById(R.id.appbase_patient_birthdate_text);
        mCardNoEdit = (EditText) findViewById(R.id.appbase_patient_card_no_edit);
        mAddressEdit = (EditText) findViewById(R.id.appbase_patient_address_edit);
        mMobileEdit = (EditText) findViewById(R.id.appbase_patient_mobile_edit);
        mBirthdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdatePicker();
            }
        });
    }

    /** Shows prescriptionPatientInfo in the form. */
    protected void refreshUI() {
        PrescriptionPatientInfo info = prescriptionPatientInfo;
        mNameEdit.setText(info.getName() == null ? "" : info.getName());
        if (info.getGender() == PrescriptionPatientInfo.GENDER_MALE) {
            mGenderGroup.check(R.id.appbase_patient_gender_male);
        } else if (info.getGender() == PrescriptionPatientInfo.GENDER_FEMALE) {
            mGenderGroup.check(R.id.appbase_patient_gender_female);
        } else {
            mGenderGroup.clearCheck();
        }
        mBirthdateView.setText(info.getBirthdate() == null ? "" : info.getBirthdate());
        mCardNoEdit.setText(info.getCard_no() == null ? "" : info.getCard_no());
        mAddressEdit.setText(info.getAddress() == null ? "" : info.getAddress());
        mMobileEdit.setText(info.getMobile() == null ? "" : info.getMobile());
    }

    /** Remembers the card as it is now, the base of isChanged. */
    protected void recordOldModel() {
        mOldModel = prescriptionPatientInfo == null ? new PrescriptionPatientInfo() : prescriptionPatientInfo.copy();
    }

    /** True when the form differs from the card last recorded. */
    protected boolean isChanged() {
        PrescriptionPatientInfo now = readForm();
        PrescriptionPatientInfo old = mOldModel == null ? new PrescriptionPatientInfo() : mOldModel;
        return !same(now.getName(), old.getName())
                || now.getGender() != old.getGender()
                || !same(now.getBirthdate(), old.getBirthdate())
                || !same(now.getCard_no(), old.getCard_no())
                || !same(now.getAddress(), old.getAddress())
                || !same(now.getMobile(), old.getMobile());
    }

    /** True while name, gender, date of birth or mobile is missing in the form. */
    protected boolean isIncompleteInformation() {
        PrescriptionPatientInfo now = readForm();
        return TextUtils.isEmpty(now.getName())
                || (now.getGender() != PrescriptionPatientInfo.GENDER_MALE
                && now.getGender() != PrescriptionPatientInfo.GENDER_FEMALE)
                || TextUtils.isEmpty(now.getBirthdate())
                || TextUtils.isEmpty(now.getMobile());
    }

    /** Sends the card in the form to the server; an incomplete card is refused with a prompt. */
    protected void savePatientDetailInfo() {
        if (isIncompleteInformation()) {
            ToastUtil.getInstance(this).makeText(getString(R.string.appbase_patient_info_incomplete));
            return;
        }
        mSavePresenter.savePrescriptionPatient(getDoctorGuid(), patientXBid, readForm());
    }

    /** The card with the form's values; fields the form lacks (record id) come from the card. */
    private PrescriptionPatientInfo readForm() {
        PrescriptionPatientInfo info = prescriptionPatientInfo == null
                ? new PrescriptionPatientInfo() : prescriptionPatientInfo.copy();
        if (mNameEdit == null) {
            return info;
        }
        info.setName(mNameEdit.getText().toString().trim());
        int checked = mGenderGroup.getCheckedRadioButtonId();
        if (checked == R.id.appbase_patient_gender_male) {
            info.setGender(PrescriptionPatientInfo.GENDER_MALE);
        } else if (checked == R.id.appbase_patient_gender_female) {
            info.setGender(PrescriptionPatientInfo.GENDER_FEMALE);
        } else {
            info.setGender(0);
        }
        info.setBirthdate(mBirthdateView.getText().toString().trim());
        info.setCard_no(mCardNoEdit.getText().toString().trim());
        info.setAddress(mAddressEdit.getText().toString().trim());
        info.setMobile(mMobileEdit.getText().toString().trim());
        return info;
    }

    private static boolean same(String a, String b) {
        return TextUtils.equals(a == null ? "" : a, b == null ? "" : b);
    }

    private void showBirthdatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 30;
        int month = 0;
        int day = 1;
        String[] parts = mBirthdateView.getText().toString().split("-");
        if (parts.length == 3) {
            try {
                year = Integer.parseInt(parts[0]);
                month = Integer.parseInt(parts[1]) - 1;
                day = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                // keep the defaults
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // same form as the patient detail screen: year-month-day without padding
                mBirthdateView.setText(y + "-" + (m + 1) + "-" + d);
            }
        }, year, month, day);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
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
    public void setHttpException(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }
}
