/*
 * Shows one patient's detail screen: a header with avatar, name, phone, groups, important and
 * shield flags and a diagnosis card, above a list of the patient's case records. The activity
 * reads from its intent extras how to look the patient up, asks a patient presenter for the detail
 * JSON, parses it into mInfo and redraws the header and list from it. mInfo and mShieldStatus are
 * the shared state read or updated by the overflow menu, the important and shield presenters,
 * group editing results and event-bus events. Setup runs from onContentChanged, so it happens once
 * setContentView has installed the layout.
 */
package com.health.doctor.paientdetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.GroupInfo;
import com.health.doctor.bean.PatientDetailInfo;
import com.health.doctor.bean.PatientPerson;
import com.health.doctor.event.PointPatientEvent;
import com.health.doctor.event.RefreshPrescriptionPatientEvent;
import com.health.doctor.groupset.GroupSetActivity;
import com.health.doctor.medicalrecord.v.MedicalRecordActivity;
import com.health.doctor.myPatient.usersetting.important.SetImportantPatientPresenter;
import com.health.doctor.myPatient.usersetting.important.SetImportantPatientPresenterImpl;
import com.health.doctor.myPatient.usersetting.important.SetImportantPatientView;
import com.health.doctor.prescription.patientedit.PrescriptionEditPatientActivity;
import com.health.im.conversation.setting.remark.UpdateRemarkActivity;
import com.health.im.conversation.setting.shield.UpdateSingeChatShieldStatusPresenterImpl;
import com.health.im.conversation.setting.shield.UpdateSingeChatShieldStatusView;
import com.health.im.event.UpdateRemarkEvent;
import com.health.im.event.UpdateSingleChatShieldStatusEvent;
import com.peachvalley.utils.ImageUtils;
import com.peachvalley.utils.JSonUtils;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.mvp.articlelist.model.TimeInfo;
import com.evtario.statistics.StatisticsUtils;
import com.xbcx.im.ui.ActivityType;
import com.seldafen.app.ShowImageActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;
import com.seldafen.widget.MyDialogFactory;

import java.util.ArrayList;
import java.util.List;

/*
 * 患者详情
 */
public class PatientDetailActivity extends DoctorBaseActivity implements View.OnClickListener, PatientView, UpdateSingeChatShieldStatusView,
        SetImportantPatientView {

    private final static String TAG = PatientDetailActivity.class.getSimpleName();

    /**
     * Extras read by parseBundle; the from-type value chooses which of the two id extras is used,
     * and a missing from-type counts as a guid lookup.
     */
    public final static String INTENT_KEY_PARAM_PATIENT_UID = "patient_guid";
    public final static String INTENT_KEY_PARAM_FROM_TYPE = "from_type";
    public final static String INTENT_KEY_PARAM_PATIENT_XBID = "patient_xbId";//用于查询患者信息

    public final static String INTENT_VALUE_FROM_GUID = "from_guid"; // 根据guid查询
    public final static String INTENT_VALUE_FROM_XBID = "from_xbid";//根据患者xbId查询患者信息

    /**
     * Matched in onActivityResult to pick up the edited group list from GroupSetActivity.
     */
    private static final int REQUEST_CODE_SET_GROUP = 10001;

    @BindView(R.id.pull_refresh_scrollview)
    ListView mListView;

    /**
     * Integer tags stored on clickable views; onClick unboxes the tag and dispatches on it, so
     * each view given this activity as listener must carry one of them.
     */
    private static final int TAG_VIEW_PHONE = 1;
    private static final int TAG_VIEW_REMARK = 2;
    private static final int TAG_VIEW_IMPORTANT_PATIENT = 3;
    private static final int TAG_VIEW_SHIELD_PATIENT = 4;

    private PatientDetailAdapter mCaseAdapter;

    /**
     * Backing rows for the adapter and for the item-click handler; refreshUI clears and refills it
     * on every detail load.
     */
    private final List<PatientPerson> mCaseList = new ArrayList<PatientPerson>();


    private PatientPresenter getPatientPresenter;

    private String patientGuid;
    private String patientXbId;
    private String mFromType;

    private PatientDetailInfo mInfo;

    private Dialog exitDialog;

    private ImageView iv_person_picture;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_case_title;
    private TextView group_set_value;
    private ImageView iv_import;
    private ImageView iv_shield;

    private View diagnosisCardLayout;
    private TextView diagnosisCardContentView;
    private View spanLineBlowDiagnosisCard;

    /**
     * Start of the interval passed to the statistics reports; reset on resume and after each
     * report is sent.
     */
    private long mLastTime;
    /**
     * Holds an empty string, never null, after setRemarkInformation has run once.
     */
    private String mRemark;

    /**
     * Only the value 1 counts as shielded for the shield icon and the menu label.
     */
    private int mShieldStatus = 0;

    private PopupWindow mActionPop;
    private View mActionView;
    private TextView mTvActionImport;
    private TextView mTvActionShield;

    private UpdateSingeChatShieldStatusPresenterImpl mUpdateSingeChatShieldStatusPresenter;
    private SetImportantPatientPresenter mSetImportantPatientPresenter;
    /**
     * Requested value kept so the success callback can apply the same value to mInfo.
     */
    private boolean mNewImportantStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_patient_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Order matters: parseBundle fills the ids that syncData sends, initView creates the
        // header fields that refreshUI writes, and initData builds the presenters that syncData
        // uses.
        parseBundle();
        initTitle();
        initView();
        initData();
        syncData();
    }

    private void parseBundle() {
        Bundle bd = getIntent().getExtras();
        // Without extras there is nothing to look up, so the screen is asked to close.
        if (null == bd) {
            Logger.d(TAG, "bundle can not be null!");
            finish();
        } else {
            mFromType = bd.getString(INTENT_KEY_PARAM_FROM_TYPE, INTENT_VALUE_FROM_GUID);
            if (isQueryInfoByGuid()) {
                patientGuid = bd.getString(INTENT_KEY_PARAM_PATIENT_UID);
                if (TextUtils.isEmpty(patientGuid)) {
                    Logger.e("patient id is null");
                    finish();
                } else {
                    // After a successful parse exactly one id is non-empty and the other is set to
                    // an empty string.
                    patientXbId = "";
                }
            } else if (isQueryInfoByXbid()) {
                patientXbId = bd.getString(INTENT_KEY_PARAM_PATIENT_XBID);
                if (TextUtils.isEmpty(patientXbId)) {
                    Logger.e("patientXbId is empty");
                    finish();
                } else {
                    patientGuid = "";
                }
            } else {
                // An unknown from-type leaves both ids unset and does not close the screen.
                Logger.e(TAG, "mFromType may be error,mFromType=" + mFromType);
            }
        }
    }

    private void initView() {
        // The header must be inflated first because it assigns tv_phone, which is used on the next
        // line.
        View listViewHeader = getListViewHeader();
        tv_phone.setTag(TAG_VIEW_PHONE);
        tv_phone.setOnClickListener(this);
        mCaseAdapter = new PatientDetailAdapter(this);

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.addHeaderView(listViewHeader);
        mListView.setAdapter(mCaseAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row reports id -1, so taps on it are ignored; otherwise the id is
                // used as the index into mCaseList, e.g. with one header the first case row is at
                // position 1 but is read as index 0.
                if (-1 != id) {
                    PatientPerson pc = mCaseList.get((int) id);
                    Bundle bundle = new Bundle();
                    bundle.putString("person_id", pc.getPersonId());
                    bundle.putString("person_name", pc.getName());
                    bundle.putString("person_age", pc.getAge());
                    bundle.putInt("person_gender", pc.getGender());

                    Intent intent = new Intent(PatientDetailActivity.this, MedicalRecordActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
    }

    private void initData() {
        getPatientPresenter = new PatientPresenterImpl(this, this);
        mUpdateSingeChatShieldStatusPresenter = new UpdateSingeChatShieldStatusPresenterImpl(this, this);
        mSetImportantPatientPresenter = new SetImportantPatientPresenterImpl(this, this);

    }

    private void syncData() {
        // Both ids are passed; parseBundle leaves the unused one empty.
        getPatientPresenter.getPatient("doctor_get_patient_friend", patientGuid, patientXbId);
    }

    @NonNull
    private View getListViewHeader() {
        // Inflated without a parent; initView attaches it to the ListView as a header.
        View header = LayoutInflater.from(this).inflate(R.layout.patient_detail_header, null);
        iv_person_picture = (ImageView) header.findViewById(R.id.iv_person_picture);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_phone = (TextView) header.findViewById(R.id.tv_phone);
        iv_import = (ImageView) header.findViewById(R.id.iv_import);
        iv_shield = (ImageView) header.findViewById(R.id.iv_shield);
        group_set_value = (TextView) header.findViewById(R.id.group_set_value);
        tv_case_title = (TextView) header.findViewById(R.id.case_folder_title);
        diagnosisCardLayout = header.findViewById(R.id.diagnosis_card_rl);
        diagnosisCardContentView = (TextView) header.findViewById(R.id.diagnosis_card_value);
        spanLineBlowDiagnosisCard = ButterKnife.findById(header, R.id.span_line_blow_diagnosis_card);

        return header;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the timing interval that the send-message and call reports measure.
        mLastTime = System.currentTimeMillis();
    }

    private void initTitle() {
        decodeSystemTitle(R.string.title_paient_detail, backClickListener);

        overrideRightImageBtn(R.drawable.action_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopwindow();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses an exit dialog that may still be showing so its window does not outlive the
        // activity.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    // ==============================power by MVPView===========================

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    private void refreshUI(PatientDetailInfo infoModel) {
        if (null == infoModel) {
            Logger.d(TAG, "infoModel is null");
        } else {
            // 头像
            loadHeaderImage(infoModel.getAvatar());

            tv_name.setText(infoModel.getName());
            // The phone row is hidden when there is no number, so it cannot be tapped to start a
            // call.
            if (StringUtil.isEmpty(infoModel.getMobile())) {
                tv_phone.setVisibility(View.GONE);
            } else {
                tv_phone.setVisibility(View.VISIBLE);
                tv_phone.setText(getString(R.string.patient_detail_phone, infoModel.getMobile()));
            }

            // setImportantPatientUI and the remark line below read mInfo, which
            // refreshPatientDetail assigns before calling here.
            setImportantPatientUI();

            refreshGroupInfo(infoModel.getGroup_array());

            refreshDiagnosisCardView(infoModel);

            // Taken from the server data; later toggles and events change only this local copy.
            mShieldStatus = infoModel.getShielding_status();
            refreshShieldView();

            setRemarkInformation(mInfo.getRemark());

            mCaseList.clear();
            if (infoModel.getPerson_list() != null) {
                Logger.d("person list size :" + infoModel.getPerson_list().size());
                mCaseList.addAll(infoModel.getPerson_list());
            }
            mCaseAdapter.alertData(mCaseList);
            // The title is hidden for an empty list; with cases but an empty name its visibility
            // is left as it was.
            if (mCaseList.isEmpty()) {
                tv_case_title.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(infoModel.getName())) {
                tv_case_title.setVisibility(View.VISIBLE);
                tv_case_title.setText(getString(R.string.patient_case_title, infoModel.getName()));
            }
        }
    }

    private void refreshGroupInfo(List<GroupInfo> groupInfos) {
        // A null list leaves the current text; an empty list clears it; otherwise names are joined
        // with '、', e.g. groups A and B show as "A、B".
        if (groupInfos != null) {
            if (groupInfos.isEmpty()) {
                group_set_value.setText("");
            } else {
                StringBuilder groupSb = new StringBuilder();
                for (GroupInfo groupInfo : groupInfos) {
                    if (groupSb.length() > 0) {
                        groupSb.append('、');
                    }
                    groupSb.append(groupInfo.getGroup_name());
                }
                group_set_value.setText(groupSb.toString());
            }
        }
    }

    private void loadHeaderImage(String url) {
        if (StringUtil.isEmpty(url)) {
            iv_person_picture.setImageResource(R.drawable.pro_default_160);
        } else {
            ImageUtils.setHisAvatar(url, iv_person_picture);
        }
    }

    @Override
    public void setHttpException(String error) {
        doExit(error);
    }

    @Override
    public void refreshPatientDetail(String result) {
        // Only the "data" object of the response becomes the model; it is re-serialised so
        // JSonUtils can map it to PatientDetailInfo, and a null result is handled below.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        PatientDetailInfo infoModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), PatientDetailInfo.class);

        if (null == infoModel) {
            Logger.e(TAG, "refreshPatientDetail, invalid patient model, result = " + result);
        } else {
            if (null == mInfo) {
                Logger.e(TAG, "refreshPatientDetail, mInfo is null!");
            } else {
                // The important flag is merged with OR, so a reload can turn it on but keeps it on
                // when it was already true locally.
                infoModel.setImportant(mInfo.isImportant() || infoModel.isImportant());
            }

            // Stored before refreshUI because refreshUI reads mInfo as well as its argument.
            mInfo = infoModel;
            refreshUI(infoModel);
        }
    }

    // ==============================power by OnClickListener===========================

    public void sendMsg(View v) {
        // Chat needs the patient's chat account id; without it only a toast is shown.
        if (mInfo != null) {
            String patientXbkpId = mInfo.getXbkp_user();
            if (StringUtil.isEmpty(patientXbkpId)) {
                ToastUtil.getInstance(this).makeText(getString(R.string.toast_msg_chat_user_error));
            } else {
                ActivityType.launchChatActivity(this, 1, patientXbkpId, mInfo.getName());
            }
        }

        // The report is sent even when mInfo is null, then the timer restarts.
        StatisticsUtils.reportViewPatientDetailSendMsgEvent(PatientDetailActivity.this, mLastTime);
        mLastTime = System.currentTimeMillis();

    }

    public void showUserHeader(View v) {
        if (null == mInfo) {
            Logger.e("patient info is null");
        } else if (StringUtil.isEmpty(mInfo.getAvatar())) {
            ToastUtil.getInstance(this).makeText(getString(R.string.taost_msg_patient_have_no_header_image));
        } else {
            Bundle bd = new Bundle();
            bd.putString("show_pic", mInfo.getAvatar());
            startActivityBase(ShowImageActivity.class, bd);
        }
    }

    /**
     * 退出
     */
    public void doExit(String error) {
        // While the activity is closing no dialog is shown and the session is logged out directly.
        if (isFinishing()) {
            doLogoutSession();
        } else if (exitDialog == null) {
            exitDialog = MyDialogFactory.getDialogFactory().showCommonDialog(mContext, error,
                    getString(R.string.common_cancel), getString(R.string.exit), null,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The exit button closes the dialog before logging out; the cancel
                            // button has no listener here.
                            exitDialog.dismiss();
                            doLogoutSession();
                        }
                    }, 0, R.color.text_enable_color);
        } else {
            exitDialog.show();
        }
    }

    public void doSetGroup(View v) {
        Bundle bd = new Bundle();
        if (mInfo != null) {
            if (mInfo.getGroup_array() != null) {
                // Copied into an ArrayList because putSerializable needs a Serializable type and
                // the getter returns a List.
                ArrayList<GroupInfo> tmpGroupInfo = new ArrayList<GroupInfo>();
                tmpGroupInfo.addAll(mInfo.getGroup_array());
                bd.putSerializable("group_array", tmpGroupInfo);
            }
            bd.putString("patient_id", mInfo.getGuid());
        }
        startActivityForResultBase(GroupSetActivity.class, bd, REQUEST_CODE_SET_GROUP);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; data is then expected to carry the edited group
        // list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SET_GROUP: {
                    ArrayList<GroupInfo> infos = (ArrayList<GroupInfo>) data.getSerializableExtra("group_array");
                    if (infos != null) {
                        if (mInfo != null) {
                            // mInfo is updated as well so the next doSetGroup passes the edited
                            // groups back to GroupSetActivity.
                            mInfo.setGroup_array(infos);
                        }
                        refreshGroupInfo(infos);
                    }
                }
                break;

                default:
                    Logger.d(TAG, "requestCode=" + requestCode);
                    break;
            }
        } else {
            Logger.d(TAG, "resultCode=" + resultCode);
        }
    }

    private void refreshShieldView() {
        if (1 == mShieldStatus) {
            iv_shield.setVisibility(View.VISIBLE);
        } else {
            iv_shield.setVisibility(View.GONE);
        }
    }

    // ==============================power by UpdateSingeChatShieldStatusView===========================

    @Override
    public void onUpdateSingeChatShieldStatusSuccess(String result) {
        // Flips the local status once the server accepts the change; values other than 0 or 1 are
        // left as they are.
        if (mShieldStatus == 0) {
            mShieldStatus = 1;
        } else if (mShieldStatus == 1) {
            mShieldStatus = 0;
        }

        refreshShieldView();
    }

    @Override
    public void onUpdateSingeChatShieldStatusFailure(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    // ==============================power by SetImportantPatientView===========================

    @Override
    public void onSetImportantPatientSuccess(String result) {
        // Applies the value recorded by onImportantViewClick; PointPatientEvent is then posted to
        // event-bus subscribers.
        mInfo.setImportant(mNewImportantStatus);

        if (null != iv_import) {
            setImportantPatientUI();
        }

        postEventBus(new PointPatientEvent());
    }

    @Override
    public void onSetImportantPatientFailure(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.getInstance(this).showPromptDialog(error);
        }
    }

    public void setImportantPatientUI() {
        // Needs mInfo and iv_import to be set before it is called.
        if (mInfo.isImportant()) {
            iv_import.setVisibility(View.VISIBLE);
        } else {
            iv_import.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof UpdateSingleChatShieldStatusEvent) {
            // Takes the status carried by the event instead of flipping the local one.
            mShieldStatus = ((UpdateSingleChatShieldStatusEvent) event).getShieldStatus();
            refreshShieldView();
        } else if (event instanceof UpdateRemarkEvent) {
            setRemarkInformation(((UpdateRemarkEvent) event).mRemark);
        } else if (event instanceof RefreshPrescriptionPatientEvent) {   //更新开单患者的诊疗卡信息
            // A prescription patient change reloads the full detail, which also refreshes the
            // diagnosis card.
            syncData();
        } else {
            super.onEventMainThread(event);
        }
    }

    private void setRemarkInformation(String remark) {
        if (TextUtils.isEmpty(remark)) {
            mRemark = "";
        } else {
            mRemark = remark;
        }
    }

    /**
     * 显示popuWindows
     */
    private void showPopwindow() {
        // The popup and its tagged click views are built once and reused; each show first resets
        // the labels from the current state.
        if (mActionPop == null) {
            mActionView = getLayoutInflater().inflate(R.layout.patient_detail_pop_menu, null);
            mTvActionImport = (TextView) mActionView.findViewById(R.id.tv_menu_import);
            mTvActionShield = (TextView) mActionView.findViewById(R.id.tv_menu_shield);

            // Focusable popup; the transparent background drawable lets a touch outside it dismiss
            // it.
            mActionPop = new PopupWindow(mActionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mActionPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            View remarkView = ButterKnife.findById(mActionView, R.id.tv_menu_note);
            remarkView.setTag(TAG_VIEW_REMARK);
            remarkView.setOnClickListener(this);

            View importantView = ButterKnife.findById(mActionView, R.id.tv_menu_import);
            importantView.setTag(TAG_VIEW_IMPORTANT_PATIENT);
            importantView.setOnClickListener(this);

            View shiedlView = ButterKnife.findById(mActionView, R.id.tv_menu_shield);
            shiedlView.setTag(TAG_VIEW_SHIELD_PATIENT);
            shiedlView.setOnClickListener(this);

            // Touches that reach the menu's root view dismiss the popup; returning false leaves
            // the event unconsumed.
            mActionView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mActionPop.dismiss();
                    return false;
                }
            });
            // 重置pop显示的内容
            resetPopInfo();
            // Anchored top-right and shifted down by the status bar plus title bar height, so it
            // opens just below the title bar.
            mActionPop.showAtLocation(mListView, Gravity.TOP | Gravity.RIGHT, (int) getResources().getDimension(R.dimen.square_menu_x_offset),
                    SystemFunction.getStatusBarHeight(this) + (int) getResources().getDimension(com.seldafen.R.dimen.title_height));
        } else {// 重置pop显示的内容
            resetPopInfo();
            mActionPop.showAtLocation(mListView, Gravity.TOP | Gravity.RIGHT, (int) getResources().getDimension(R.dimen.square_menu_x_offset),
                    SystemFunction.getStatusBarHeight(this) + (int) getResources().getDimension(com.seldafen.R.dimen.title_height));
        }
    }

    private void resetPopInfo() {
        // With no patient loaded yet the labels keep whatever text they had before.
        if (null != mInfo) {
            mTvActionImport.setText(mInfo.isImportant() ? R.string.label_cancel_import_patient : R.string.label_import_patient);
            // The shield label offers "cancel" only when the status is exactly 1.
            int i = 1 == mShieldStatus ? R.string.label_cancel_shield_person : R.string.label_shield_person;
            mTvActionShield.setText(i);
        }
    }

    /**
     * 根据拉取的数据,显示患者的诊疗卡信息
     */
    private void refreshDiagnosisCardView(PatientDetailInfo patientDetailInfo) {
        // When the card is hidden its old number text is left in place but not shown.
        if (patientDetailInfo.isShowDiagnosisCard()) {
            diagnosisCardLayout.setVisibility(View.VISIBLE);
            spanLineBlowDiagnosisCard.setVisibility(View.VISIBLE);
            diagnosisCardContentView.setText(patientDetailInfo.getCard_no());
        } else {
            diagnosisCardLayout.setVisibility(View.GONE);
            spanLineBlowDiagnosisCard.setVisibility(View.GONE);
        }
    }

    /**
     * 查看患者的诊疗卡信息
     */
    public void showPatientDetail(View view) {
        Bundle bd = new Bundle();
        bd.putString("param_key_title", getString(R.string.label_diagnosis_card_info));
        // The patient fields are copied into the prescription model that the edit screen reads.
        bd.putParcelable("param_key_patient_info", translateToPrescriptionPatientInfo(mInfo));
        bd.putBoolean("param_key_is_load_info", true);
        bd.putString("patient_id", mInfo.getXbkp_user());
        startActivityBase(PrescriptionEditPatientActivity.class, bd);
    }

    private PrescriptionPatientInfo translateToPrescriptionPatientInfo(PatientDetailInfo patientDetailInfo) {
        PrescriptionPatientInfo prescriptionPatientInfo = new PrescriptionPatientInfo();

        if (patientDetailInfo != null) {
            prescriptionPatientInfo.setName(patientDetailInfo.getName());
            prescriptionPatientInfo.setGender(patientDetailInfo.getGender());
            prescriptionPatientInfo.setMobile(patientDetailInfo.getMobile());
            prescriptionPatientInfo.setBirthdate(getBirthDayStr(patientDetailInfo.getBirthdate()));
            prescriptionPatientInfo.setCard_no(patientDetailInfo.getCard_no());
        }

        return prescriptionPatientInfo;
    }

    private String getBirthDayStr(TimeInfo timeInfo) {
        // TimeInfo's month is treated as zero-based and nothing is padded: year 1990, month 0,
        // date 5 gives "1990-1-5"; a null time gives an empty string.
        String birthdayStr = "";
        if (timeInfo != null) {
            int mSelectYear = timeInfo.getYear();
            int mSelectDay = timeInfo.getDate();
            int mSelectMonth = timeInfo.getMonth() + 1;
            birthdayStr = mSelectYear + "-" + mSelectMonth + "-" + mSelectDay;
        }

        return birthdayStr;
    }

    private boolean isQueryInfoByGuid() {
        // TextUtils.equals handles a null mFromType without throwing.
        return TextUtils.equals(INTENT_VALUE_FROM_GUID, mFromType);
    }

    private boolean isQueryInfoByXbid() {
        return TextUtils.equals(INTENT_VALUE_FROM_XBID, mFromType);
    }

    @Override
    public void onClick(View v) {
        // Unboxing assumes an Integer tag; a view without a tag would throw here.
        int tag = (Integer) v.getTag();
        switch (tag) {
            case TAG_VIEW_PHONE:
                onPhoneViewClick();
                break;

            case TAG_VIEW_REMARK:
                onRemarkViewClick();
                break;

            case TAG_VIEW_IMPORTANT_PATIENT:
                onImportantViewClick();
                break;

            case TAG_VIEW_SHIELD_PATIENT:
                onShieldViewClick();
                break;

            default:
                Logger.e(TAG, "Unknown view tag.tag=" + tag);
                break;
        }
    }

    private void onPhoneViewClick() {
        // A call starts only when a number is known, but the call report is sent either way.
        if (mInfo != null && !TextUtils.isEmpty(mInfo.getMobile())) {
            UiUtils.emitCalling(this, mInfo.getMobile());
        }

        StatisticsUtils.reportViewPatientDetailCallEvent(this, mLastTime);
        mLastTime = System.currentTimeMillis();

    }

    private void onRemarkViewClick() {// 显示备注信息
        if (mActionPop != null) {
            mActionPop.dismiss();
        }

        // Remark editing is keyed by the patient guid; without a loaded guid nothing opens.
        if (null == mInfo || TextUtils.isEmpty(mInfo.getGuid())) {
            Logger.e(TAG, "Patient guid is empty!");
        } else {
            Bundle bundle = new Bundle();
            // This screen picks up remark changes from UpdateRemarkEvent, not from an activity
            // result.
            bundle.putString("remark", mRemark);
            bundle.putString("patient_guid", mInfo.getGuid());
            startActivityBase(UpdateRemarkActivity.class, bundle);
        }
    }

    private void onImportantViewClick() {
        if (mActionPop != null) {
            mActionPop.dismiss();
        }

        if (null == mInfo || TextUtils.isEmpty(mInfo.getGuid())) {
            Logger.e(TAG, "Patient guid is empty!");
        } else {
            // Requests the opposite of the current flag; mInfo itself changes only in the success
            // callback.
            mNewImportantStatus = !mInfo.isImportant();
            mSetImportantPatientPresenter.setImportantPatient(mInfo.getGuid(), mNewImportantStatus);
        }
    }

    private void onShieldViewClick() {
        if (mActionPop != null) {
            mActionPop.dismiss();
        }

        if (null == mInfo || TextUtils.isEmpty(mInfo.getGuid())) {
            Logger.e(TAG, "Patient guid is empty!");
        } else {
            int newStatus;
            // Any status other than 0 requests 0, so only a status of 0 asks for shielding; the
            // local value changes only on success.
            if (mShieldStatus == 0) {
                newStatus = 1;
            } else {
                newStatus = 0;
            }
            mUpdateSingeChatShieldStatusPresenter.updateShieldStatus(mInfo.getGuid(), String.valueOf(newStatus));
        }
    }
}
