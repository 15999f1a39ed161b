/*
 * Lets the doctor pick patients from the contact list, either to create a patient group or to add
 * patients, depending on the "from_type" extra. onCreate reads the extras, then sets up the title
 * bar, puts a PatientListFragment on screen, hands it the patients passed in, and asks
 * MyFriendsPresenterImpl for the contacts. Those contacts come back as JSON through
 * refreshMyFriends and go into the fragment. Each patient tap re-reads the fragment's new
 * selection and toggles the "next" button. Pressing next either opens PatientGroupSettingsActivity
 * with the selection or returns it to the caller as the result.
 */
package com.health.doctor.myPatient.createOrUpdate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.bean.PatientModel;
import com.health.doctor.myPatient.common.PatientListFragment;
import com.health.doctor.myfriends.MyFriendsPresenterImpl;
import com.health.doctor.myfriends.MyFriendsView;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建患者组以及添加患者,患者选择界面.
 */
public class SelectPatientActivity extends DoctorBaseActivity implements MyFriendsView,
        PatientListFragment.OnPatientClickListener {
    private static final String TAG = SelectPatientActivity.class.getSimpleName();
    private SystemTitle mSystemTitle;
    private PatientListFragment mPatientListFragment;
    private List<PatientInfoUseXbId> mNewSelectPatientList;
    /**
     * Extras key for the patient list; it is read on entry only in add mode, but written on exit
     * in both modes.
     */
    public static final String INTENT_PARAM_PATIENTS = "patients";
    // 当前的用户选择界面是用来创建患者分组还是添加患者
    // -1 代表未知界面(程序出错), 1代表创建患者分组. 2代表添加患者, 默认为-1;
    public static final String INTENT_PARAM_FROM_TYPE = "from_type";
    public static final int FROM_TYPE_CREATE_PATIENT_GROUP = 1;
    public static final int FROM_TYPE_ADD_PATIENT = 2;
    /**
     * Mode taken from the intent; it stays -1 when the extra is absent, and then the title gets no
     * text and the next button does nothing.
     */
    private int mFromType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_paient_group);
        Bundle bundle = getIntent().getExtras();
        // When the intent has no extras, none of the title, fragment or data setup below runs.
        if (bundle != null) {
            mFromType = bundle.getInt(INTENT_PARAM_FROM_TYPE, -1);
            // In create mode this stays an empty list, so no patients are passed to the fragment
            // up front; in add mode it is replaced by the passed-in list, which
            // getParcelableArrayList returns as null if the key is missing.
            ArrayList<PatientInfoUseXbId> patients = new ArrayList<>();
            if (isAddPatient()) {
                patients = bundle.getParcelableArrayList(INTENT_PARAM_PATIENTS);
            }
            // The order matters: initView creates the fragment that initData then hands the
            // patients to and fills through the contact request.
            initTitle();
            initView();
            initData(patients);
        }
    }

    /**
     * 初始化标题栏.
     */
    private void initTitle() {
        mSystemTitle = (SystemTitle) findViewById(R.id.system_title);
        if (null != mSystemTitle) {
            mSystemTitle.setLeftBtn(getString(R.string.back), backClickListener);
            mSystemTitle.setRightBtn(getString(com.seldafen.R.string.next), mConfirmListener);
            // Next starts disabled; only onPatientClick enables it, once at least one new patient
            // is selected.
            mSystemTitle.setRightBtnEnable(false);
            if (isCreatePatientGroup()) {
                mSystemTitle.setTitle(getString(R.string.create_patient_group));
            } else if (FROM_TYPE_ADD_PATIENT == mFromType) {
                mSystemTitle.setTitle(getString(R.string.add_patient));
            }
        }
    }

    /**
     * 初始化控件.
     */
    private void initView() {
        mPatientListFragment = PatientListFragment.newInstance(true, true, false, false);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.all_patients, mPatientListFragment);
        fragmentTransaction.commit();
    }

    /**
     * 初始化数据.
     */
    private void initData(List<PatientInfoUseXbId> patients) {
        // Starts as an empty list so the selection is never null before the first tap.
        mNewSelectPatientList = new ArrayList<>();
        mPatientListFragment.setIntentPatientList(patients);
        // The presenter lives only in this local; its results reach this activity through
        // refreshMyFriends, setHttpException and the progress callbacks.
        MyFriendsPresenterImpl mPatientsPresenter = new MyFriendsPresenterImpl(this, this);
        mPatientsPresenter.getContacts();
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
    public void refreshMyFriends(String contacts) {
        // Expects a JSON body with a "data" object. A missing "data" object or a failed
        // PatientModel parse is logged and ignored, which leaves the list as it was.
        JSONObject object = JSONObject.parseObject(contacts);
        JSONObject data = object.getJSONObject("data");
        PatientModel patientModel = JSonUtils.parseObjectWithoutException(data, PatientModel.class);
        if (patientModel == null) {
            Logger.d(TAG, "refreshMyFriends, invalid patient model, result = " + contacts);
            return;
        }
        // Hands the parsed patient array to the fragment for display.
        mPatientListFragment.setData(patientModel.getPatient_array());
    }

    @Override
    public void setHttpException(String msg) {
        // Errors are only shown as a toast; the patient list is left as it was.
        final ToastUtil toastUtil = ToastUtil.getInstance(this);
        toastUtil.makeText(msg);
    }

    /**
     * 选择新增加患者的回调.
     */
    @Override
    public void onPatientClick(PatientInfoUseXbId patientInfo) {
        // The whole current selection is re-read from the fragment on every tap instead of
        // tracking the tapped patient, so deselecting the last one disables next again.
        mNewSelectPatientList = mPatientListFragment.getNewSelectedPatients();
        if (null != mNewSelectPatientList && !mNewSelectPatientList.isEmpty()) {

            mSystemTitle.setRightBtnEnable(true);
        } else {
            mSystemTitle.setRightBtnEnable(false);
        }
    }

    // 跳转到下一步.
    private final View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 跳转到下一步.
            gotoPatientGroupSettingsActivity();
        }
    };

    private boolean isCreatePatientGroup() {
        return (FROM_TYPE_CREATE_PATIENT_GROUP == mFromType);
    }

    private boolean isAddPatient() {
        return (FROM_TYPE_ADD_PATIENT == mFromType);
    }

    /**
     * 点击下一步.
     */
    public void gotoPatientGroupSettingsActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Copied into a fresh ArrayList because putParcelableArrayList needs that type, and later
        // reassignments of the field do not touch the bundle.
        ArrayList<PatientInfoUseXbId> tmpSelectPatientList = new ArrayList<>();
        tmpSelectPatientList.addAll(mNewSelectPatientList);
        bundle.putParcelableArrayList(SelectPatientActivity.INTENT_PARAM_PATIENTS, tmpSelectPatientList);
        // Create mode forwards the selection and mode to the settings screen and finishes, so back
        // does not return here; add mode returns the selection to the caller with RESULT_OK.
        if (isCreatePatientGroup()) {
            bundle.putInt(SelectPatientActivity.INTENT_PARAM_FROM_TYPE, FROM_TYPE_CREATE_PATIENT_GROUP);
            intent.setClass(this, PatientGroupSettingsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (isAddPatient()) {
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
