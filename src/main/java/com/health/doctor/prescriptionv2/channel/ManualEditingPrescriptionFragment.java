/*
 * Shows a prescription being edited by hand as four cards in a pull-to-refresh material list:
 * patient header, illness, medication suggestions and remarks. onViewCreated builds the cards.
 * Clicks on card panels open editor screens, and onActivityResult writes each returned value into
 * the matching editor and into mSuggest before the list redraws. Drug additions and removal
 * requests arrive as events in onEventMainThread and change mAllDrugList, which the medication
 * adapter copies on each alertData call. Remarks follow the same path through mAllRemarkList and
 * are joined into one remark string on mSuggest.
 */
package com.health.doctor.prescriptionv2.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dexafree.materialList.card.Action;
import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.OnActionClickListener;
import com.dexafree.materialList.card.action.ViewAction;
import com.dexafree.materialList.card.provider.ListCardProvider;
import com.dexafree.materialList.view.MaterialListView;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.health.doctor.event.AddDrugsEvent;
import com.health.doctor.prescription.search.PrescriptionSearchActivity;
import com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion.AddOrEditMedicationSuggestionActivity;
import com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkActivity;
import com.health.doctor.prescriptionv2.additionaldescription.remarks.RemarkContact;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.appbase.bean.Remark;
import com.evtario.appbase.event.RemoveSelectDrugEvent;
import com.evtario.appbase.patientdetail.UpdatePatientInfoActivity;
import com.seldafen.b.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ManualEditingPrescriptionFragment extends PrescriptionFragment {

    /**
     * Set by the view binder. initView tolerates null here, but initData requires the mListView
     * that initView takes from it.
     */
    @BindView(R.id.pull_to_refresh_material_list_view)
    PullToRefreshMaterialListView mPullToRefreshMaterialListView;

    /**
     * Inner list taken from the pull-to-refresh wrapper; every card clear, add and redraw goes
     * through its adapter.
     */
    private MaterialListView mListView;
    /**
     * Holds the four cards in display order and is emptied at the start of each initData.
     */
    private final List<Card> mCardList = new ArrayList<Card>();
    /**
     * Created by initMedicationSuggestionCard; onEventMainThread checks it for null because it
     * does not exist until the medication card is built.
     */
    private MedicationSuggestionItemAdapter mMedicationSuggestionItemAdapter;
    private AppendRemarkItemAdapter mAppendRemarkItemAdapter;
    /**
     * Kept in a field so the delete button's click handler can dismiss the dialog it belongs to.
     */
    private Dialog deleteDialog;

    public static ManualEditingPrescriptionFragment newInstance(Bundle args) {
        ManualEditingPrescriptionFragment fragment = new ManualEditingPrescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prescription_manual_editing, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: initData uses the mListView that initView extracts.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, and the list is not redrawn for them.
        if (Activity.RESULT_OK == resultCode) {
            // Request codes pair with the startActivityForResult calls: 105 comes from
            // gotoModifySexActivity and 102 from gotoRemarkActivity.
            switch (requestCode) {
                case 100:
                    //这里获取返回过来的数据

                    String name = getModifyContentByBundle(data, "edit_description_result_text");
                    // The editor's cached text and the suggestion model get the same value, which
                    // keeps them in step.
                    mNameEditor.mEditContent = name;
                    mSuggest.setName(name);
                    break;

                case 101:
                    //这里获取返回过来的数据

                    String phone = getModifyContentByBundle(data, "edit_description_result_text");
                    mPhoneEditor.mEditContent = phone;
                    mSuggest.setPhone(phone);
                    break;

                case 109:
                    //这里获取返回过来的数据

                    String age = getModifyContentByBundle(data, "edit_description_result_text");
                    mAgeEditor.mEditContent = age;
                    mSuggest.setAge(age);
                    break;

                case 105:
                    //这里获取返回过来的数据

                    int sex = getModifySexByBundle(data);
                    mSuggest.setSex(sex);
                    break;

                case 104:
                    //这里获取返回过来的数据

                    String illness = getModifyContentByBundle(data, "edit_description_result_text");
                    mIllnessEditor.mEditContent = illness;
                    mSuggest.setInfo(illness);
                    break;

                case 102:

                    // addRemark updates mAllRemarkList and also rewrites the joined remark on
                    // mSuggest.
                    addRemark(data);
                    break;
            }

            // Runs after every OK result, even one with an unknown request code, so the cards
            // redraw from the updated model.
            nogifyDataSetchanged();
        }
    }

    @Override
    public void onEventMainThread(Object event) {

        if (event instanceof AddDrugsEvent) {
            AddDrugsEvent drugsEvent = (AddDrugsEvent) event;
            DrugInfo drugInfo = drugsEvent.getmDrugInfo();

            if (drugInfo == null) {
                return;
            }

            // A drug that is already listed moves to the front instead of being added twice, and
            // indexOf relies on DrugInfo.equals. For example, [A, B, C] plus an event for B gives
            // [B, A, C], and plus a new D gives [D, A, B, C].
            int index = mAllDrugList.indexOf(drugInfo);

            if (index >= 0) {
                mAllDrugList.remove(index);
            }

            mAllDrugList.add(0, drugInfo);

            // The adapter is null until initData has built the medication card.
            if (mMedicationSuggestionItemAdapter != null) {
                mMedicationSuggestionItemAdapter.alertData(mAllDrugList);
            }

        } else if (event instanceof RemoveSelectDrugEvent) {
            RemoveSelectDrugEvent removeEvent = (RemoveSelectDrugEvent) event;
            DrugInfo medicines = removeEvent.getmDrugInfo();

            // An event with no drug returns here and skips the redraw below.
            if (medicines == null) {
                return;
            }

            // This only opens a confirmation dialog. The drug is removed later in the dialog's
            // delete handler, so the redraw below still sees the unchanged list.
            removeSelectDrug(medicines);
        }

        //刷新界面
        nogifyDataSetchanged();
    }

    private void initView() {
        if (mPullToRefreshMaterialListView != null) {
            mListView = (MaterialListView) mPullToRefreshMaterialListView.getRefreshableView();
        }
    }

    /**
     * Both the adapter and mCardList are cleared first, so a repeated call rebuilds the four cards
     * instead of appending a second set.
     */
    private void initData() {
        mListView.getAdapter().clearAll();
        mCardList.clear();

        mCardList.add(buildPrescriptionHeaderCard());
        mCardList.add(buildPrescriptionillnessCard());
        // Also appends the model's medicines that mAllDrugList does not yet hold.
        mCardList.add(buildMedicationSuggestionCard());
        mCardList.add(buildPrescriptionRemarksCard());

        mListView.getAdapter().addAll(mCardList);
    }

    private Card buildPrescriptionHeaderCard() {
        // The casts restore the provider type so provider-specific setters such as setSuggest can
        // be chained; the sex panel opens the gender editor through mModifySexViewAction.
        return ((PrescriptionHeaderProvider) new Card.Builder(mActivity)
                .setTag("PRESCRIPTION_HEADER_CARD")
                .withProvider(new PrescriptionHeaderProvider())
                .setLayout(R.layout.activity_prescription_header_card)
                .setSuggest(mSubmitPrescriptionInput.getSuggest())
                .addAction(R.id.sex_panel, mModifySexViewAction))
                .endConfig()
                .build();
    }

    private Card buildPrescriptionillnessCard() {
        return ((PrescriptionillnessProvider) ((PrescriptionillnessProvider) new Card.Builder(mActivity)
                .setTag("PRESCRIPTION_ILLNESS_CARD")
                .withProvider(new PrescriptionillnessProvider())
                .setLayout(R.layout.activity_illness_item_card)
                .setTitle(getString(R.string.prescriptionv2_edit_illness))
                .setTitleColor(getResources().getColor(com.seldafen.R.color.black_dark)))
                .setIllness(mSubmitPrescriptionInput.getSuggest())
                .addAction(R.id.describe_panel, millnessViewAction))
                .endConfig()
                .build();
    }

    private Card buildMedicationSuggestionCard() {

        // initMedicationSuggestionCard creates the adapter, so the provider passed on the next
        // line already holds the new mMedicationSuggestionItemAdapter.
        Card card = initMedicationSuggestionCard();
        setMedicationSuggestionCardData((ListCardProvider) card.getProvider(), mSubmitPrescriptionInput.getSuggest().getMedicines());
        return card;
    }

    /**
     * 处方卡片
     */
    public Card initMedicationSuggestionCard() {

        mMedicationSuggestionItemAdapter = new MedicationSuggestionItemAdapter(mActivity);

        // The whole panel and the add button share one action, so both go through the 15-drug
        // limit check.
        ListCardProvider listCardProvider = ((ListCardProvider) ((ListCardProvider) new Card.Builder(mActivity)
                .setTag("ISSUED_CARD_FEED")
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_medication_suggestion_layout)
                .setTitleColor(getResources().getColor(com.seldafen.R.color.black_dark))
                .addAction(R.id.medication_suggestion_panel, mMedicationSuggestion))
                .addAction(R.id.btn_add, mMedicationSuggestion))
                .setAdapter(mMedicationSuggestionItemAdapter)
                .setOnItemClickListener(mOnMedicationSuggestionItemClickListener);
        return listCardProvider.endConfig()
                .build();
    }

    public void setMedicationSuggestionCardData(ListCardProvider listCardProvider, List<DrugInfo> medicines) {
        listCardProvider.setTitle(getString(R.string.prescriptionv2_add_medication_suggestion));
        // Appends to mAllDrugList rather than replacing it, skipping drugs already listed.
        for (DrugInfo drug : medicines) {
            // contains uses equals. For example, mAllDrugList [A] with medicines [A, B] leaves [A,
            // B].
            if (!mAllDrugList.contains(drug)) {
                mAllDrugList.add(drug);
            }
        }
        ((MedicationSuggestionItemAdapter) listCardProvider.getAdapter()).alertData(mAllDrugList);
    }

    private Card buildPrescriptionRemarksCard() {

        Card card = initPrescriptionRemarksCard();
        // Passing mAllRemarkList itself makes setPrescriptionRemarksCard skip its addAll, so a
        // rebuild does not double the remarks.
        setPrescriptionRemarksCard((ListCardProvider) card.getProvider(), mAllRemarkList);
        return card;
    }

    /**
     * 备注卡片
     */
    public Card initPrescriptionRemarksCard() {

        mAppendRemarkItemAdapter = new AppendRemarkItemAdapter(mActivity);

        ListCardProvider listCardProvider = ((ListCardProvider) new Card.Builder(mActivity)
                .setTag("ISSUED_CARD_FEED")
                .withProvider(new ListCardProvider())
                .setLayout(R.layout.card_remark_layout)
                .setTitleColor(getResources().getColor(com.seldafen.R.color.black_dark))
                .addAction(R.id.remark_panel, mRemarksViewAction))
                .setAdapter(mAppendRemarkItemAdapter);
        return listCardProvider.endConfig()
                .build();
    }

    public void setPrescriptionRemarksCard(ListCardProvider listCardProvider, List<Remark> remarks) {
        listCardProvider.setTitle(getString(R.string.prescriptionv2_add_remarks));
        // This is an identity check, not equals. A list is never added to itself, but any other
        // list is appended in full with no duplicate filtering.
        if (remarks != mAllRemarkList) {
            mAllRemarkList.addAll(remarks);
        }
        ((AppendRemarkItemAdapter) listCardProvider.getAdapter()).alertData(mAllRemarkList);
    }

    private final ViewAction mModifySexViewAction = new ViewAction(mActivity)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {

                    gotoModifySexActivity();
                }
            });

    private final ViewAction millnessViewAction = new ViewAction(mActivity)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {

                    gotoModifyActivity(mIllnessEditor);
                }
            });

    private final ViewAction mRemarksViewAction = new ViewAction(mActivity)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {

                    gotoRemarkActivity();
                }
            });

    /**
     * 点击 进入修改页面
     */
    private void gotoModifySexActivity() {
        // Only the gender is filled in; the edit screen receives it under "patientInfoModel" with
        // update_type "update_gender".
        PrescriptionPatientInfo info = new PrescriptionPatientInfo();
        info.setGender(mSuggest.getSex());

        //修改信息
        Intent intent = new Intent(mActivity, UpdatePatientInfoActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable("patientInfoModel", info);
        bd.putString("update_type", "update_gender");
        intent.putExtras(bd);
        // Code 105 sends the reply to the sex branch of onActivityResult.
        startActivityForResult(intent, 105);
    }

    private String getModifyContentByBundle(Intent intent, String bundleKey) {
        // Returns "" when the intent has no extras; when extras exist but lack the key,
        // Bundle.getString returns null.
        String result = "";
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            result = bundle.getString(bundleKey);
        }

        return result;
    }

    private int getModifySexByBundle(Intent intent) {
        // Returns 1 when the reply has no extras; otherwise it returns the gender from the
        // returned PrescriptionPatientInfo.
        int result = 1;
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            PrescriptionPatientInfo info = bundle.getParcelable("result");
            result = info.getGender();
        }

        return result;
    }

    /**
     * notify UI
     */
    private void nogifyDataSetchanged() {
        // One call redraws all four cards because they share the MaterialListView adapter.
        mListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * add medication suggestion
     */
    private final Action mMedicationSuggestion = new ViewAction(mActivity)
            .setListener(new OnActionClickListener() {
                @Override
                public void onActionClicked(View view, Card card) {
                    // Blocks a sixteenth drug: at 15 entries the limit is formatted into the toast
                    // and the search screen is not opened.
                    if (mAllDrugList.size() >= 15) {
                        String toast = String.format(getString(R.string.toast_suggest_max_length), 15);
                        ToastUtil.getInstance(mActivity).makeText(toast);
                        return;
                    }

                    gotoPrescriptionSearchActivity();
                }
            });

    private void gotoPrescriptionSearchActivity() {
        Intent intent = new Intent(mActivity, PrescriptionSearchActivity.class);
        // Started without a request code, so no reply from this screen reaches onActivityResult.
        startActivity(intent);
    }

    private final AdapterView.OnItemClickListener mOnMedicationSuggestionItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Rows of any other view type are ignored; the drug is read from the row view, not
            // looked up by position.
            if (MedicationSuggestionItemView.class.isInstance(view)) {
                //进入药品
                MedicationSuggestionItemView itemView = (MedicationSuggestionItemView) view;
                DrugInfo info = itemView.getDrugs();
                gotoEditDrugsActivity(info);
            }
        }
    };

    private void gotoEditDrugsActivity(DrugInfo info) {
        Intent intent = new Intent(mActivity, AddOrEditMedicationSuggestionActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelable("key_drug_info", info);
        bd.putString("key_from_type", "from_prescription");
        intent.putExtras(bd);
        // Also started without a request code; "from_prescription" tells the editor which screen
        // called it.
        startActivity(intent);
    }

    private void removeSelectDrug(final DrugInfo info) {
        deleteDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mActivity,
                String.format(getString(R.string.remove_drug_tips), info.getName()),
                getString(R.string.common_cancel),
                getString(R.string.delete), null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        // Removal uses equals, so the drug carried by the event need not be the
                        // same instance as the list entry.
                        int index = mAllDrugList.indexOf(info);

                        if (index >= 0) {
                            mAllDrugList.remove(index);
                        }

                        // alertData copies mAllDrugList into the adapter and notifies it; the
                        // removal does not pass through nogifyDataSetchanged.
                        mMedicationSuggestionItemAdapter.alertData(mAllDrugList);
                    }
                });
    }

    /**
     * 点击 进入备注页面
     */
    private void gotoRemarkActivity() {

        //添加备注
        Intent intent = new Intent(mActivity, RemarkActivity.class);
        Bundle bd = new Bundle();
        // The cast needs mAllRemarkList's runtime type to be Serializable, as an ArrayList is.
        bd.putSerializable("remark_list", (Serializable) mAllRemarkList);
        intent.putExtras(bd);
        startActivityForResult(intent, 102);
    }

    private void addRemark(Intent data) {
        // Update the remark list in view and model.
        Bundle bundle = data.getExtras();
        if (null != bundle) {
            // Select adds the returned remark and unselect removes an equal one. Any other opt
            // value leaves the list unchanged, but the text below is still rebuilt.
            Remark remark = bundle.getParcelable("description_select_remark");
            int opt = bundle.getInt("description_select_remark_opt");
            if (RemarkContact.REMART_TYPE_SELECT == opt) {
                remark.setSelected(true);
                mAllRemarkList.add(remark);
            } else if (RemarkContact.REMART_TYPE_UNSELECT == opt) {
                remark.setSelected(false);
                mAllRemarkList.remove(remark);
            }
            if (null != mAppendRemarkItemAdapter) {
                mAppendRemarkItemAdapter.setDatas(mAllRemarkList);
            }

            // Remarks are joined in list order with no separator, so "A" and "B" become "AB".
            StringBuffer sb = new StringBuffer();

            for (Remark rk : mAllRemarkList) {
                sb.append(rk.getRemark());
            }

            mSuggest.setRemark(sb.toString());
        }
    }

}
