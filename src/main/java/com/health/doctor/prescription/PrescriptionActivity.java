/*
 * Screen where a doctor enters a patient, a diagnosis, remarks and a list of drugs, then submits
 * them as a prescription. Labels, hints and dialog texts come from a PrescriptionTextInfo in the
 * intent. A stored preference flag chooses between typing the patient name and showing patient
 * info fetched from the server. Drugs arrive through bus events and live in mAllDrugList, which
 * feeds both the adapter and the submitted JSON. Submission validates input, confirms in a reused
 * dialog, then calls the presenter, whose callbacks drive progress, error toasts and closing.
 */
package com.health.doctor.prescription;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dexafree.materialList.view.ExpandableHeightListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.event.AddDrugsEvent;
import com.health.doctor.event.RefreshPrescriptionPatientEvent;
import com.health.doctor.prescription.patientedit.PrescriptionEditPatientActivity;
import com.health.doctor.prescription.search.PrescriptionSearchActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.appbase.bean.PrescriptionTextInfo;
import com.evtario.appbase.event.RemoveSelectDrugEvent;
import com.evtario.appbase.patientdetail.GetPrescriptionPatientInfoContact;
import com.evtario.appbase.patientdetail.GetPrescriptionPatientInfoPresenterImpl;
import com.evtario.appbase.view.PrescriptionPatientView;
import com.evtario.mvp.PrescriptionDetail.PrescriptionItemAdapter;
import com.evtario.mvp.PrescriptionDetail.PrescriptionItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionActivity extends DoctorBaseActivity implements PrescriptionContact.PrescriptionView, GetPrescriptionPatientInfoContact.View {
    @BindView(R.id.prescription_patient)
    EditText mPrescriptionPatient;
    @BindView(R.id.prescription_patient_tv)
    TextView mPrescriptionPatientTv;
    @BindView(R.id.prescription_diagnosis)
    EditText mPrescriptionDiagnosis;
    @BindView(R.id.prescription_remarks)
    EditText mPrescriptionRemarks;
    @BindView(R.id.listView)
    ExpandableHeightListView mDrugListView;
    @BindView(R.id.btn_add_prescription)
    TextView mbtnAddPrescription;
    @BindView(R.id.prescription_patient_info_ll)
    LinearLayout prescriptioniPatientInfoLl;
    @BindView(R.id.patient_label_tv)
    TextView patientLabel;
    @BindView(R.id.diagnosis_label_tv)
    TextView diagnosisLabel;
    @BindView(R.id.prescription_label_tv)
    TextView prescriptionLabel;
    @BindView(R.id.remark_label_tv)
    TextView remarkLabel;
    /**
     * Selected drugs, newest first, and the only source for both the adapter and the submitted
     * JSON. Membership is found with indexOf, so it relies on DrugInfo equality.
     */
    private final List<DrugInfo> mAllDrugList = new ArrayList<>();
    private PrescriptionItemAdapter mAdapter;
    private Dialog deleteDialog;

    private PrescriptionContact.PrescriptionPresenter presenter;
    /**
     * Patient id from the intent; both the patient info fetch and the submission send it.
     */
    private String mXbId;
    private Dialog addPrescriptionDialog;
    private PrescriptionTextInfo mTextInfo;
    PrescriptionPatientView mPatientInfoView;
    /**
     * Patient info from the server or from the edit screen; in preference mode 1 its record id is
     * what gets submitted as the patient value.
     */
    private PrescriptionPatientInfo mInfo;

    /**
     * Inputs captured by the latest submit attempt; the reused confirm dialog's listener reads
     * these rather than values fixed when it was built.
     */
    private String mPendingPatientName;
    private String mPendingDiagnosis;
    private String mPendingRemarks;
    private int mPendingType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // initView dereferences the bound view fields, so they must be set by now; initData must
        // also run before syncPatientInfo, which sends the mXbId that initData reads.
        initView();
        initData();
        if (AppSharedPreferencesHelper.getShowPrescriptionPatient() == 1) {
            //如果存在，就显示患者信息提取
            syncPatientInfo();
        }

    }

    private void initView() {
        mDrugListView.setExpanded(true);
        mDrugListView.setDivider(new ColorDrawable(getResources().getColor(R.color.primary)));
        mDrugListView.setDividerHeight(1);
        mAdapter = new PrescriptionItemAdapter(this);
        mAdapter.setFromType("add_prescription");
        mDrugListView.setAdapter(mAdapter);
        mDrugListView.setOnItemClickListener(drugsListItemClick);

        // Flag value 1 shows the patient info row with its placeholder text and hides the
        // free-text name field; any other value shows only the free-text field.
        if (AppSharedPreferencesHelper.getShowPrescriptionPatient() == 1) {
            //如果存在，就显示患者信息提取
            prescriptioniPatientInfoLl.setVisibility(View.VISIBLE);
            mPrescriptionPatientTv.setVisibility(View.VISIBLE);
            mPrescriptionPatient.setVisibility(View.GONE);
        } else {
            //如果不存在自己录入患者信息啊
            mPrescriptionPatient.setVisibility(View.VISIBLE);
            prescriptioniPatientInfoLl.setVisibility(View.GONE);
        }
    }

    private void initTitle(String title) {
        decodeSystemTitle(title, backClickListener);
    }

    private void initData() {
        presenter = new PrescriptionPresenterImpl(this, this);
        Bundle bundle = getIntent().getExtras();
        // Without extras mXbId stays null and no title is set; a later submit then stops at the
        // mXbId check.
        if (bundle != null) {
            // A missing id becomes an empty string, which sureAddPrescription treats the same as
            // null.
            mXbId = bundle.getString("param_key_xbid", "");
            mTextInfo = bundle.getParcelable("param_key_prescription_text_info");
            refreshLabelUI(mTextInfo);
        }
    }

    private void refreshLabelUI(PrescriptionTextInfo textInfo) {
        // Without text info only an empty title is set; labels and hints keep what the layout
        // declares.
        if (textInfo == null) {
            //不显示
            initTitle("");
        } else {
            initTitle(textInfo.getHead_text());
            //显示
            String patientText = textInfo.getPatient_text();// 病人姓名
            // Each text below falls back to an empty string when null or empty, so a missing entry
            // blanks its label or hint instead of leaving the layout's text.
            patientLabel.setText(TextUtils.isEmpty(patientText) ? "" : patientText);
            String patientHintText = textInfo.getPatient_tips_text(); //病人姓名提示语
            mPrescriptionPatient.setHint(TextUtils.isEmpty(patientHintText) ? "" : patientHintText);
            String diagnosisText = textInfo.getDiagnose_text();// 诊断文字
            diagnosisLabel.setText(TextUtils.isEmpty(diagnosisText) ? "" : diagnosisText);
            String diagnosisHintText = textInfo.getDiagnose_tips_text();// 诊断文字提示
            mPrescriptionDiagnosis.setHint(TextUtils.isEmpty(diagnosisHintText) ? "" : diagnosisHintText);
            String prescriptionText = textInfo.getMedicine_text(); //处方文字
            prescriptionLabel.setText(TextUtils.isEmpty(prescriptionText) ? "" : prescriptionText);
            String btnContent = textInfo.getMedicine_content_tips();// 添加处方按钮
            mbtnAddPrescription.setText(TextUtils.isEmpty(btnContent) ? "" : btnContent);
            String remarkText = textInfo.getRemark();// 备注
            remarkLabel.setText(TextUtils.isEmpty(remarkText) ? "" : remarkText);
            String remarkTipsText = textInfo.getRemark_tips_text();// 备注输入提示
            mPrescriptionRemarks.setHint(TextUtils.isEmpty(remarkTipsText) ? "" : remarkTipsText);
            // The bottom button is looked up here rather than bound, so activity_prescription must
            // contain it or the setText below fails.
            TextView prescriptionBtnLabel = (TextView) findViewById(R.id.btn_prescription);
            String prescriptionBtnText = textInfo.getBtn_text(); //底部按钮文字
            prescriptionBtnLabel.setText(TextUtils.isEmpty(prescriptionBtnText) ? "" : prescriptionBtnText);
        }
    }

    private void syncPatientInfo() {
        GetPrescriptionPatientInfoContact.Presenter getPatientPresenter = new GetPrescriptionPatientInfoPresenterImpl(this, this);
        // Fetches by the current user and patient id; the result arrives in
        // onGetPrescriptionPatientInfoSuccess.
        getPatientPresenter.getPrescriptionPatient(AppSharedPreferencesHelper.getCurrentUid(), mXbId);
    }


    @OnClick(R.id.prescription_patient_info_ll)
    public void gotoEditPatientInfo() {
        Bundle bd = new Bundle();
        // mInfo is still null if the fetch has not returned yet; it is passed on as is.
        bd.putParcelable("param_key_patient_info", mInfo);
        bd.putString("patient_id", mXbId);
        startActivityBase(PrescriptionEditPatientActivity.class, bd);
    }

    /**
     * 药品列表点击，进入编辑药品
     */
    AdapterView.OnItemClickListener drugsListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows drawn as PrescriptionItemView carry a drug, so clicks on any other view
            // are ignored.
            if (PrescriptionItemView.class.isInstance(view)) {
                PrescriptionItemView itemView = (PrescriptionItemView) view;
                DrugInfo info = itemView.getDrugs();
                Bundle bd = new Bundle();
                bd.putParcelable("key_drug_info", info);
                bd.putString("key_from_type", "from_prescription");
                startActivityBase(AddOrEditDrugsActivity.class, bd);
            }
        }
    };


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
        // Server and network errors are shown to the user as a toast with the given text.
        ToastUtil.getInstance(this).makeText(error);
    }

    //从服务器获取患者信息之后就进行展示ui显示
    @Override
    public void onGetPrescriptionPatientInfoSuccess(PrescriptionPatientInfo info) {
        // Info is stored even when its name is empty, so its record id can still be submitted, but
        // the row is only redrawn when a name is present.
        if (info != null) {
            mInfo = info;
            if (!TextUtils.isEmpty(info.getName())) {
                refreshPatientInfoUi();
            }
        }
    }

    private void refreshPatientInfoUi() {
        // The placeholder text is hidden once real patient info is shown.
        mPrescriptionPatientTv.setVisibility(View.GONE);
        // The patient view is added once, at full row width (-1) and its own content height (-2);
        // later calls update it in place so repeated refreshes do not stack views.
        if (mPatientInfoView == null) {
            mPatientInfoView = new PrescriptionPatientView(this, mInfo);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            prescriptioniPatientInfoLl.addView(mPatientInfoView, lp);
        } else {
            mPatientInfoView.setPrescriptionPatientInfo(mInfo);
        }
    }

    @Override
    public void onAddPrescriptionSuccess() {
        ToastUtil.getInstance(this).makeText(getString(R.string.prescription_add_success));
        // The screen closes only after the server has confirmed the prescription.
        finish();

    }


    /**
     * Click handler for the bottom button. Checks run in the order patient, diagnosis, drugs, id,
     * and the first failure stops; its toast names the empty field using that field's current
     * label text.
     */
    public void sureAddPrescription(View view) {
        String patientName = "";
        if (AppSharedPreferencesHelper.getShowPrescriptionPatient() == 1) {
            if (mInfo != null) {
                // In this mode the submitted patient value is the record id, not a typed name;
                // with no info fetched it stays empty, so the patient check fails and the toast
                // names the patient label.
                patientName = mInfo.getRecord_id();
            }
        } else {
            patientName = mPrescriptionPatient.getText().toString().trim();
        }
        final String diagnosis = mPrescriptionDiagnosis.getText().toString().trim();
        final String remarks = mPrescriptionRemarks.getText().toString().trim();
        if (TextUtils.isEmpty(patientName)) {
            ToastUtil.getInstance(this).makeText(getString(R.string.input_null_info_tips, patientLabel.getText().toString().trim()));
            return;
        }
        if (TextUtils.isEmpty(diagnosis)) {
            ToastUtil.getInstance(this).makeText(getString(R.string.input_null_info_tips, diagnosisLabel.getText().toString().trim()));
            return;
        }
        if (mAllDrugList.isEmpty()) {
            ToastUtil.getInstance(this).makeText(getString(R.string.input_null_info_tips, prescriptionLabel.getText().toString().trim()));
            return;
        }
        if (TextUtils.isEmpty(mXbId)) {
            // A missing id only logs; the user sees no message.
            Logger.e("patent Xbid is null");
            return;
        }
        final String finalPatientName = patientName;
        // Mode 1 sends type 2 and any other mode sends -1; both go through the same confirmation.
        if (AppSharedPreferencesHelper.getShowPrescriptionPatient() == 1) {
            //进行开处方
            final int type = 2;
            doAddPrescription(finalPatientName, diagnosis, remarks, type);
        } else {
            //进行提交处方
            final int type = -1;
            doAddPrescription(finalPatientName, diagnosis, remarks, type);
        }
    }

    private void doAddPrescription(final String finalPatientName, final String diagnosis, final String remarks, final int type) {
        // 对话框会被复用，确认时使用最新输入
        mPendingPatientName = finalPatientName;
        mPendingDiagnosis = diagnosis;
        mPendingRemarks = remarks;
        mPendingType = type;
        // The first call builds the dialog with the confirm listener; later calls only show that
        // same instance, so its title and message are fixed by mTextInfo at first use.
        if (addPrescriptionDialog == null) {
            String dialogTitle = "";
            String dialogMsg = "";
            if (mTextInfo != null) {
                dialogTitle = mTextInfo.getTips_head_text();
                dialogMsg = mTextInfo.getTips_body_text();
            }
            addPrescriptionDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext, TextUtils.isEmpty(dialogTitle) ? "" : dialogTitle,
                    TextUtils.isEmpty(dialogMsg) ? "" : dialogMsg, getString(R.string.common_cancel), getString(R.string.ok), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addPrescriptionDialog.dismiss();
                            hideSoftKeyBoard();
                            // The drug JSON is built when the user confirms, not when the dialog
                            // opened, so it reflects the list at that moment.
                            presenter.addPrescription(mXbId, mPendingPatientName, mPendingDiagnosis, generationDrugsJsonArray(), mPendingRemarks, mPendingType);
                        }
                    }, 0, R.color.text_enable_color);
        } else {
            addPrescriptionDialog.show();
        }
    }

    /**
     * Builds one JSON object per drug in list order, with nine fields copied from DrugInfo; an
     * empty list would give an empty array, but sureAddPrescription never submits one.
     */
    private JSONArray generationDrugsJsonArray() {
        JSONArray array = new JSONArray();
        for (DrugInfo info : mAllDrugList) {
            JSONObject object = new JSONObject();
            object.put("id", info.getId());
            object.put("name", info.getName());
            object.put("countFromDoctor", info.getCountFromDoctor());
            object.put("price", info.getPrice());
            object.put("showPrice", info.getShowPrice());
            object.put("description", info.getDescription());
            object.put("limitAmount", info.getLimitAmount());
            object.put("unit", info.getUnit());
            object.put("dosageFromDoctor", info.getDosageFromDoctor());

            array.add(object);
        }
        return array;
    }

    public void gotoAddDrugs(View view) {
        startActivityBase(PrescriptionSearchActivity.class, null);
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof AddDrugsEvent) {
            AddDrugsEvent drugsEvent = (AddDrugsEvent) event;
            DrugInfo tmpInfo = drugsEvent.getmDrugInfo();
            if (tmpInfo != null) {
                // An equal drug already present is removed and the new one put at the front, so
                // re-adding replaces it instead of making a duplicate. Example: list [A, B] and an
                // event carrying B2 equal to B gives [B2, A].
                int index = mAllDrugList.indexOf(tmpInfo);
                if (index >= 0) {
                    mAllDrugList.remove(index);
                }
                mAllDrugList.add(0, tmpInfo);
                mAdapter.alertData(mAllDrugList);
            }
        } else if (event instanceof RemoveSelectDrugEvent) {
            RemoveSelectDrugEvent removeEvent = (RemoveSelectDrugEvent) event;
            DrugInfo tmpInfo = removeEvent.getmDrugInfo();
            if (tmpInfo != null) {
                // Removal waits for the user to confirm in a dialog.
                removeSelectDrug(tmpInfo);
            }
        } else if (event instanceof RefreshPrescriptionPatientEvent) {
            //提供从编辑页面修改了信息，然后从编辑页面回来的情况下那就需要从修改过后的code中获取
            //从编辑页面直接获取之后，直接更新ui
            RefreshPrescriptionPatientEvent patientEvent = (RefreshPrescriptionPatientEvent) event;
            PrescriptionPatientInfo info = patientEvent.getmInfo();
            if (info != null) {
                // Unlike the server callback, this path redraws without checking that the name is
                // present.
                mInfo = info;
                //刷新ui吧
                refreshPatientInfoUi();
            }
        }


    }


    private void removeSelectDrug(final DrugInfo info) {
        // A new dialog is built for each request and replaces the reference in deleteDialog, which
        // the confirm listener dismisses.
        deleteDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext, String.format(getString(R.string.remove_drug_tips), info.getName()), getString(R.string.common_cancel),
                getString(R.string.delete), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        // The drug is looked up again on confirm; if it is already gone nothing is
                        // removed, but the adapter is still refreshed.
                        int index = mAllDrugList.indexOf(info);
                        if (index >= 0) {
                            mAllDrugList.remove(index);
                        }
                        mAdapter.alertData(mAllDrugList);
                    }
                });
    }

}
