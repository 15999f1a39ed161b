/*
 * Lets the user set how one drug is taken before it is added to or changed in a prescription. The
 * DrugInfo from the Intent is shown as four cards (header, consumption, usage, remark), each built
 * with mDrugInfo; edits are written into mDrugInfo, and the list adapter is then told to refresh.
 * The usage unit is picked from a bottom wheel menu whose choice comes back as a BottomWheelEvent.
 * The remark is edited in EditDescriptionActivity, whose result returns in onActivityResult under
 * the Editor's request code. The bottom button checks the required values, builds a dosage text,
 * posts AddDrugsEvent and closes.
 */
package com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.event.AddDrugsEvent;
import com.health.doctor.prescriptionv2.PrescriptionContact;
import com.health.doctor.prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity;
import com.health.doctor.prescriptionv2.channel.Editor;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.event.BottomWheelEvent;
import com.evtario.appbase.weidget.wheelview.BottomWheelMenu;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddOrEditMedicationSuggestionActivity extends DoctorBaseActivity {

    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;

    @BindView(R.id.btn_prescription)
    TextView mBtnPrescription;

    private MaterialListView mListView;

    private final List<Card> mCardList = new ArrayList<>();

    /**
     * Precondition: the extras must carry a DrugInfo under key_drug_info, since initEditor, the
     * card actions and the button handler read it directly.
     */
    private DrugInfo mDrugInfo;

    /**
     * "from_search" and "from_prescription" choose the title; any other value, or none, sets no
     * title here.
     */
    private String mFromType;

    /**
     * Each Editor holds the launch settings for EditDescriptionActivity and its current text,
     * which is sent as the field's starting content.
     */
    private Editor mNubmerEditor;
    private Editor mConsumptionEditor;
    private Editor mRemarkEditor;

    /**
     * Opens a single-choice wheel of the drug's dosages with type 33 and the first dosage
     * preselected. The choice returns through onEventMainThread, where type 33 sets the use number
     * unit. With an empty dosage list, nothing opens.
     */
    private final ViewAction mUsageViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {
                    if (!mDrugInfo.getDosages().isEmpty()) {
                        String[] dosages = getStringArray(mDrugInfo.getDosages());
                        BottomWheelMenu.createEditSingleMenu(
                                AddOrEditMedicationSuggestionActivity.this, R.style.BottomMenu,
                                33, dosages[0], dosages);
                    }
                }
            });

    /**
     * A correctly sized array lets toArray fill it in place instead of allocating another.
     */
    @NonNull
    private String[] getStringArray(List<String> strings) {
        int size = strings.size();
        return strings.toArray(new String[size]);
    }

    private final ViewAction mRmarkViewAction = new ViewAction(this)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {
                    gotoModifyActivity(mRemarkEditor);
                }
            });

    @OnClick(R.id.btn_prescription)
    public void onPrescriptionClicked() {
        // All three checks read only mDrugInfo, so their order does not matter. Inside this
        // branch, useNum, useNumUnit and a nonzero count are guaranteed, leaving only basesUnit
        // and packUnit optional. Example: useNum "2", basesUnit "tablet", useNumUnit "three times
        // a day", count 3 and packUnit "box" give "2tablet    three times a day    3box". Units
        // are joined without a gap, while the other parts follow four spaces.
        if (isDrugConsumptionReady() && isDrugUsageReady() && isDrugIssuedNumberReady()) {
            StringBuffer sb = new StringBuffer();
            String space = "    ";
            if (!TextUtils.isEmpty(mDrugInfo.getUseNum())) {
                sb.append(mDrugInfo.getUseNum());
            }
            if (!TextUtils.isEmpty(mDrugInfo.getBasesUnit())) {
                sb.append(mDrugInfo.getBasesUnit());
            }

            if (!TextUtils.isEmpty(mDrugInfo.getUseNumUnit())) {
                sb.append(space).append(mDrugInfo.getUseNumUnit());
            }
            if (mDrugInfo.getCountFromDoctor() != 0) {
                sb.append(space).append(mDrugInfo.getCountFromDoctor());
            }
            if (!TextUtils.isEmpty(mDrugInfo.getPackUnit())) {
                sb.append(mDrugInfo.getPackUnit());
            }
            mDrugInfo.setDosage(sb.toString());
            // The edited drug goes back only through this event; no activity result is set before
            // finish().
            EventBus.getDefault().post(new AddDrugsEvent(mDrugInfo));
            finish();
        } else {
            ToastUtil.getInstance(this).makeText(R.string.toast_check_usage_and_number);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_medication_suggestion);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Order matters: initView must set mListView before initData's buildCardList adds to its
        // adapter, and initTitle reads mFromType, which initData fills.
        initView();
        initData();
        initTitle();
    }

    @Override
    public void onEventMainThread(Object event) {
        // Only BottomWheelEvent is handled; type 33 matches the menu opened by mUsageViewAction,
        // and 44 sets the dosage unit. Any BottomWheelEvent, whatever its type, refreshes the
        // list.
        if (event instanceof BottomWheelEvent) {
            BottomWheelEvent e = (BottomWheelEvent) event;
            //实现两个选择框
            if (33 == e.getType()) {
                mDrugInfo.setUseNumUnit(e.getValue());
            } else if (44 == e.getType()) {
                mDrugInfo.setDosageUnit(e.getValue());
            }

            nogifyDataSetchanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the values from before the edit stay.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PrescriptionContact.EDIT_DESCRIPTION_REQUEST_CODE_NUMBER: {
                    String number = getModifyContentByBundle(data
                            , PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_RESULT_TEXT);
                    // A missing key gives null, and a non-numeric text such as "abc" makes
                    // parseInt throw. Both end with the count set to 0, which
                    // isDrugIssuedNumberReady treats as not set.
                    int n = 0;
                    try {
                        n = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        Logger.e("NumberFormatException");
                    }
                    mDrugInfo.setCountFromDoctor(n);
                    // Only a nonzero count is copied to the editor text, so a 0 result leaves its
                    // earlier text.
                    if (mDrugInfo.getCountFromDoctor() != 0){
                        mNubmerEditor.mEditContent =
                                String.valueOf(mDrugInfo.getCountFromDoctor());
                    }
                    break;
                }
                case PrescriptionContact.EDIT_DESCRIPTION_REQUEST_CODE_CONSUMPTION: {
                    String consumption = getModifyContentByBundle(data
                            , PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_RESULT_TEXT);
                    // The consumption text is stored unparsed; a missing key stores null, which
                    // isDrugConsumptionReady treats as not ready.
                    mDrugInfo.setUseNum(consumption);
                    mConsumptionEditor.mEditContent = consumption;
                    break;
                }
                case PrescriptionContact.EDIT_DESCRIPTION_REQUEST_CODE_COMPANY: {
                    String remark = getModifyContentByBundle(data
                            , PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_RESULT_TEXT);
                    mDrugInfo.setRemark(remark);
                    mRemarkEditor.mEditContent = remark;
                    break;
                }
            }
            // Runs for every OK result, including request codes not handled above.
            nogifyDataSetchanged();
        }
    }

    private void initTitle() {
        // Comparing from the literal side keeps a null mFromType from throwing.
        if ("from_search".equals(mFromType)) {
            decodeSystemTitle(R.string.title_add_drugs, backClickListener);
        } else if ("from_prescription".equals(mFromType)) {
            decodeSystemTitle(R.string.title_edit_drugs, backClickListener);
            mBtnPrescription.setText(getString(R.string.ok));
        }
    }

    private void initView() {
        // The cards live in the MaterialListView wrapped by the pull-to-refresh view.
        mListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDrugInfo = bundle.getParcelable("key_drug_info");
            mFromType = bundle.getString("key_from_type");
            if (mDrugInfo != null) {
                buildCardList();
            }
        }
        initEditor();
    }

    /**
     * Editors are seeded from the drug's current count, use number and remark, so reopening a
     * field shows the stored value; a 0 count gives the number editor no starting text.
     */
    private void initEditor() {
        mNubmerEditor = new Editor(this, R.string.edit_number, R.string.edit_number_hint, R.string.edit_name_right_action_title,
                R.string.edit_number_toast, InputType.TYPE_CLASS_NUMBER, PrescriptionContact.EDIT_DESCRIPTION_REQUEST_CODE_NUMBER);
        if (mDrugInfo.getCountFromDoctor() != 0){
            mNubmerEditor.mEditContent = String.valueOf(mDrugInfo.getCountFromDoctor());
        }
        mConsumptionEditor = new Editor(this, R.string.edit_consumption, R.string.edit_number_hint,
                R.string.edit_name_right_action_title, R.string.edit_number_toast, InputType.TYPE_CLASS_NUMBER,
                PrescriptionContact.EDIT_DESCRIPTION_REQUEST_CODE_CONSUMPTION);
        if (!TextUtils.isEmpty(mDrugInfo.getUseNum())){
            mConsumptionEditor.mEditContent = mDrugInfo.getUseNum();
        }
        mRemarkEditor = new Editor(this, R.string.edit_descrip_add_remarks,
                R.string.edit_descrip_add_remarks_hint, R.string.edit_name_right_action_title, R.string.edit_descrip_add_remarks_hint,
                PrescriptionContact.EDIT_DESCRIPTION_REQUEST_CODE_COMPANY);
        // Copied even when null or empty; gotoModifyActivity leaves such text out of the bundle.
        mRemarkEditor.mEditContent = mDrugInfo.getRemark();
    }

    private void buildCardList() {
        mCardList.add(buildMedicationSuggestionHeaderCard());
        mCardList.add(buildMedicationSuggestionConsumptionCard());
        mCardList.add(buildMedicationSuggestionUsageCard());
        mCardList.add(buildMedicationSuggestionRemarkCard());
        // Cards are added in list order, header first. buildCardList runs once from initData, and
        // another call would add a second set.
        mListView.getAdapter().addAll(mCardList);
    }

    private Card buildMedicationSuggestionHeaderCard() {
        return new Card.Builder(this)
                .setTag("MEDICATION_SUGGESTION_HEADER_CARD")
                .withProvider(new MedicationSuggestionHeaderProvider())
                .setLayout(R.layout.card_medication_suggestion_header)
                .setDrugInfo(mDrugInfo)
                .endConfig()
                .build();
    }

    private Card buildMedicationSuggestionConsumptionCard() {
        return new Card.Builder(this)
                .setTag("MEDICATION_SUGGESTION_CONSUMPTION_CARD")
                .withProvider(new MedicationSuggestionConsumptionProvider())
                .setLayout(R.layout.card_medication_suggestion_consumption)
                .setDrugInfo(mDrugInfo)
                .endConfig()
                .build();
    }

    private Card buildMedicationSuggestionUsageCard() {
        return new Card.Builder(this)
                .setTag("MEDICATION_SUGGESTION_USAGE_CARD")
                .withProvider(new MedicationSuggestionUsageProvider())
                .setLayout(R.layout.card_medication_suggestion_usage)
                .setDrugInfo(mDrugInfo)
                .addAction(R.id.usage_panel, mUsageViewAction)
                .endConfig()
                .build();
    }

    private Card buildMedicationSuggestionRemarkCard() {
        return new Card.Builder(this)
                .setTag("MEDICATION_SUGGESTION_REMARK_CARD")
                .withProvider(new MedicationSuggestionRemarkProvider())
                .setLayout(R.layout.card_medication_suggestion_remark)
                .setDrugInfo(mDrugInfo)
                .addAction(R.id.remark, mRmarkViewAction)
                .endConfig()
                .build();
    }


    private void gotoModifyActivity(Editor e) {
        // Only non-empty Editor strings are put, so EditDescriptionActivity leaves the missing
        // parts unset. The input type is always put, and no max length is sent, so the length
        // check there stays off.
        Intent intent = new Intent(this, EditDescriptionActivity.class);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(e.mTitle)) {
            bundle.putString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_TITLE,
                    e.mTitle);
        }
        if (!TextUtils.isEmpty(e.mHit)) {
            bundle.putString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_HIT,
                    e.mHit);
        }
        if (!TextUtils.isEmpty(e.mRightActionTitle)) {
            bundle.putString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_RIGHT_ACTION_TITLE,
                    e.mRightActionTitle);
        }
        if (!TextUtils.isEmpty(e.mToast)) {
            bundle
                    .putString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_TOAST,
                            e.mToast);
        }
        if (!TextUtils.isEmpty(e.mEditContent)) {
            bundle
                    .putString(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_EDIT_CONTENT,
                            e.mEditContent);
        }
        bundle
                .putInt(PrescriptionContact.BUNDLE_EDIT_DESCRIPTION_INPUT_TYPE,
                        e.mInputType);
        intent.putExtras(bundle);
        // The Editor's request code selects the onActivityResult branch that stores the returned
        // text.
        startActivityForResult(intent, e.mRequstCode);
    }

    private String getModifyContentByBundle(Intent intent, String bundleName) {
        // Returns "" when the result has no extras and null when the extras lack the key.
        String content = "";
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            content = bundle.getString(bundleName);
        }
        return content;
    }

    private void nogifyDataSetchanged() {
        mListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The three readiness checks gate the prescription button: they require a non-empty use
     * number, a nonzero count and a non-empty use number unit.
     */
    private boolean isDrugConsumptionReady() {
        return !(TextUtils.isEmpty(mDrugInfo.getUseNum()));
    }

    private boolean isDrugIssuedNumberReady() {
        return mDrugInfo.getCountFromDoctor() != 0;
    }

    private boolean isDrugUsageReady() {
        return !(TextUtils.isEmpty(mDrugInfo.getUseNumUnit()));
    }

}
