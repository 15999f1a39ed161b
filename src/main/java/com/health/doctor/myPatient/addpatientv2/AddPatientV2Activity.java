/*
 * Lets the user fill in a new patient's name, phone, sex and age on one card. Tapping a row opens
 * an editor screen for a result, and onActivityResult copies the value into mPatientInfo and, for
 * text fields, the matching Editor, then refreshes the card. The Save title button checks name
 * then phone, disables itself and calls the presenter, which reports back through the
 * AddPatientView callbacks. Success opens the patient's detail when a guid is returned, posts a
 * refresh event and closes; failure re-enables Save and toasts the message. onCreate runs initView
 * before initData because initData adds the card to the list.
 */
package com.health.doctor.myPatient.addpatientv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.AddPatient;
import com.health.doctor.event.RefreshMyPatientEvent;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.health.doctor.prescriptionv2.channel.Editor;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.appbase.bean.Suggest;
import com.evtario.appbase.patientdetail.UpdatePatientInfoActivity;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;

public class AddPatientV2Activity extends DoctorBaseActivity implements AddPatientContact.AddPatientView {

    /**
     * Filled in by AddPatientV2Activity$$ViewBinder and nulled by its unbinder; initView takes the
     * inner list view from it.
     */
    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;
    private MaterialListView mListView;
    private Suggest mPatientInfo; //每次进入界面时新建
    /**
     * Each Editor carries the texts and current content sent to EditDescriptionActivity; results
     * update mEditContent, so a reopened editor shows the last entered value.
     */
    private Editor mPhoneEditor;
    private Editor mNameEditor;
    private Editor mAgeEditor;

    private AddPatientPresenterImpl mAddPatientPresenter;

    /**
     * The listener reads mNameEditor when clicked, not when this field is built, so it sees the
     * editor that initData creates later.
     */
    private final ViewAction mModifyNameViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(final View view, final Card card) {
                    gotoModifyActivity(mNameEditor);
                }
            });

    private final ViewAction mModifyPhoneViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(final View view, final Card card) {
                    gotoModifyActivity(mPhoneEditor);
                }
            });

    /**
     * Sex has no Editor; its row opens UpdatePatientInfoActivity instead.
     */
    private final ViewAction mModifySexViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(final View view, final Card card) {
                    gotoModifySexActivity();
                }
            });

    private final ViewAction mModifyAgeViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(final View view, final Card card) {
                    gotoModifyActivity(mAgeEditor);
                }
            });


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient_v_two);

        initTitle();
        initView();
        initData();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything, so a cancelled editor leaves both the model and the
        // card as they were.
        if (RESULT_OK == resultCode) {
            // Each case matches the code used to start that screen: 105 from
            // gotoModifySexActivity, and 109, 100 and 101 as passed to the age, name and phone
            // Editor constructors.
            switch (requestCode) {
                case 105:
                    // Sex is kept only on mPatientInfo; the card shows female for 2 and male for
                    // anything else.
                    mPatientInfo.setSex(getModifySexByBundle(data));
                    break;

                case 109:
                    final String age = getModifyContentByBundle(data, "edit_description_result_text");
                    // Writing to both the editor and the model keeps the text shown on reopening
                    // the same as what Save submits.
                    mAgeEditor.mEditContent = age;
                    mPatientInfo.setAge(age);
                    break;

                case 100:
                    final String name = getModifyContentByBundle(data, "edit_description_result_text");
                    mNameEditor.mEditContent = name;
                    mPatientInfo.setName(name);
                    break;

                case 101:
                    final String phone = getModifyContentByBundle(data, "edit_description_result_text");
                    mPhoneEditor.mEditContent = phone;
                    mPatientInfo.setPhone(phone);
                    break;
            }
            // The card's provider keeps this same mPatientInfo object, so notifying the adapter is
            // enough to re-render the new values.
            nogifyDataSetchanged();
        }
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
     * Save was disabled when the request started; turning it back on here lets the user retry
     * after the toast.
     */
    @Override
    public void onAddPatientFailure(String error) {
        isEnableTitleActionBtn(true);
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void onAddPatientSuccess(AddPatient addPatient) {
        // A blank guid skips the detail screen, but the refresh event and finish still happen.
        if (!TextUtils.isEmpty(addPatient.getPatient_guid())) {
            IntentUtils.gotoPatientDetailActivity(this, addPatient.getPatient_guid());
        }
        postBusEvent(new RefreshMyPatientEvent());
        finish();
    }


    private void initTitle() {
        decodeSystemTitle(R.string.prescription_edit_patient_title, backClickListener);
        isEnableTitleActionBtn(true);
    }

    private void initView() {
        mListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
    }

    private void initData() {
        // mListView must already be set by initView, because the card built from this new model is
        // added to its adapter at the end.
        mPatientInfo = new Suggest();

        mPhoneEditor = new Editor(AddPatientV2Activity.this,
                R.string.edit_descrip_phone_title, R.string.edit_phone_hint,
                R.string.edit_name_right_action_title, R.string.edit_phone_toast,
                2, 101);
        mPhoneEditor.mEditContent = mPatientInfo.getPhone();

        mNameEditor = new Editor(AddPatientV2Activity.this,
                R.string.edit_name_title, R.string.edit_name_hint,
                R.string.edit_name_right_action_title, R.string.edit_name_toast,
                100);
        mNameEditor.mEditContent = mPatientInfo.getName();

        mAgeEditor = new Editor(AddPatientV2Activity.this,
                R.string.edit_age_title, R.string.edit_age_hint,
                R.string.edit_name_right_action_title, R.string.edit_age_toast,
                2, 109);

        mAddPatientPresenter = new AddPatientPresenterImpl(this, this);

        mListView.getAdapter().add(buildPrescriptionHeaderCard());
    }

    /**
     * The single card renders mPatientInfo through PatientInfoProvider, and each addAction ties a
     * row panel id to the action that edits that field.
     */
    private Card buildPrescriptionHeaderCard() {
        return new Card.Builder(this)
                .setTag("PRESCRIPTION_HEADER_CARD")
                .withProvider(new PatientInfoProvider())
                .setLayout(R.layout.activity_patient_info_card)
                .setPatient(mPatientInfo)
                .addAction(R.id.name_panel, mModifyNameViewAction)
                .addAction(R.id.phone_panel, mModifyPhoneViewAction)
                .addAction(R.id.sex_panel, mModifySexViewAction)
                .addAction(R.id.age_panel, mModifyAgeViewAction)

                .endConfig()
                .build();
    }

    /**
     * Only non-empty strings go into the bundle, so the editor screen sees a missing key rather
     * than an empty value; the input type is always sent. The result comes back to
     * onActivityResult under the editor's request code.
     */
    private void gotoModifyActivity(final Editor editor) {
        final Intent intent = new Intent(this, EditDescriptionActivity.class);
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(editor.mTitle)) {
            bundle.putString("edit_description_title", editor.mTitle);
        }
        if (!TextUtils.isEmpty(editor.mHit)) {
            bundle.putString("edit_description_hit", editor.mHit);
        }
        if (!TextUtils.isEmpty(editor.mRightActionTitle)) {
            bundle.putString("edit_description_right_action_title", editor.mRightActionTitle);
        }
        if (!TextUtils.isEmpty(editor.mToast)) {
            bundle.putString("edit_description_toast", editor.mToast);
        }
        if (!TextUtils.isEmpty(editor.mEditContent)) {
            bundle.putString("edit_description_edit_text", editor.mEditContent);
        }
        bundle.putInt("edit_description_input_type", editor.mInputType);
        intent.putExtras(bundle);
        startActivityForResult(intent, editor.mRequstCode);
    }

    private void gotoModifySexActivity() {
        // The current sex is wrapped in a PrescriptionPatientInfo and sent as the patientInfoModel
        // parcelable, with update_type set to update_gender.
        final PrescriptionPatientInfo info = new PrescriptionPatientInfo();
        info.setGender(mPatientInfo.getSex());

        final Intent intent = new Intent(this, UpdatePatientInfoActivity.class);
        final Bundle bd = new Bundle();
        bd.putParcelable("patientInfoModel", info);
        bd.putString("update_type", "update_gender");
        intent.putExtras(bd);
        startActivityForResult(intent, 105);
    }

    /**
     * Returns "" when the result has no extras; with extras it returns what is stored under the
     * key, which Bundle gives as null when the key is absent.
     */
    private String getModifyContentByBundle(final Intent intent, final String bundleKey) {
        String result = "";
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            result = bundle.getString(bundleKey);
        }
        return result;
    }

    /**
     * Defaults to 1 when there are no extras, which the card renders as male because only 2
     * renders as female.
     */
    private int getModifySexByBundle(final Intent intent) {
        int result = 1;
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final PrescriptionPatientInfo info = bundle.getParcelable("result");
            result = info.getGender();
        }
        return result;
    }

    private void nogifyDataSetchanged() {
        mListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Re-installs the Save title button with the given enabled state and a new listener each time
     * it is called. The listener checks name first, then phone, and toasts for the first empty
     * one. Only when both are set does it disable the button and send the form, with sex sent as
     * decimal text (2 becomes "2"); onAddPatientFailure turns the button back on.
     */
    private void isEnableTitleActionBtn(boolean enable) {
        overrideTitleActionBtn(getString(R.string.save), enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mPatientInfo.getName())) {
                    ToastUtil.getInstance(AddPatientV2Activity.this).makeText(getString(R.string.edit_name_toast));
                } else if (TextUtils.isEmpty(mPatientInfo.getPhone())) {
                    ToastUtil.getInstance(AddPatientV2Activity.this).makeText(getString(R.string.input_null_phonenum));
                } else {
                    isEnableTitleActionBtn(false);
                    mAddPatientPresenter.addPatientV2(mPatientInfo.getPhone(), mPatientInfo.getName(), String.valueOf(mPatientInfo.getSex()), mPatientInfo.getAge());
                }
            }
        });
    }
}
