/*
 * Shows the patients in one group, passed in through the intent extras. It loads the group's
 * members through a presenter and hands the list to an embedded PatientListFragment. From this
 * screen the user can message every member at once, edit the group in a settings screen, or delete
 * the group. The screen also reloads the members whenever one of several patient events arrives.
 * mPatientGroupModel is the shared state: it is built in initTitle, its member list is replaced on
 * each load or edit, and it is read by the send, delete and empty-view logic.
 */
package com.health.doctor.myPatient.groupmember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.bean.PatientGroupInfo;
import com.health.doctor.bean.PatientGroupModel;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.event.CreatePatientGroupEvent;
import com.health.doctor.event.DeletePatientEvent;
import com.health.doctor.event.DeletePatientGroupEvent;
import com.health.doctor.event.PointPatientEvent;
import com.health.doctor.event.RefreshPrescriptionPatientEvent;
import com.health.doctor.myPatient.common.PatientListFragment;
import com.health.doctor.myPatient.createOrUpdate.PatientGroupSettingsActivity;
import com.health.doctor.myPatient.delete.DeletePatientGroupPresenter;
import com.health.doctor.myPatient.delete.DeletePatientGroupPresenterImpl;
import com.health.doctor.myPatient.delete.DeletePatientGroupView;
import com.health.im.chat.event.GroupSendSucRefreshEvent;
import com.health.im.conversation.GroupSendActivity;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;
import com.seldafen.widget.SystemTitle;

import java.util.List;

/**
 * Acts as the view for two presenters: one loads the members and one deletes the group. It also
 * receives patient clicks from the list fragment.
 */
public class GetPatientGroupMembersActivity extends DoctorBaseActivity implements GetPatientGroupMembersView,
        PatientListFragment.OnPatientClickListener, DeletePatientGroupView {

    private static final String TAG = GetPatientGroupMembersActivity.class.getSimpleName();

    /**
     * This is the extras key for the PatientGroupInfo that initTitle reads on start.
     */
    public static final String INTENT_PARAM_PATIENT_GROUP = "patientGroup";

    /**
     * The same key is used to send the model to the settings screen and to read the edited model
     * back.
     */
    public static final String INTENT_PARAM_PATIENT_GROUP_MODEL = "patientGroupModel";

    public static final String INTENT_PARAM_IS_DELETE = "isDelete";

    /**
     * onActivityResult only acts on results that carry this request code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_EDIT = 1;

    /**
     * This stays null when the intent has no extras, and onContentChanged then skips the rest of
     * its setup.
     */
    private PatientGroupModel mPatientGroupModel;

    private PatientListFragment mPatientListFragment;

    @BindView(R.id.patient_group_send_msg)
    TextView mSendMsgView;

    @BindView(R.id.delete_patient_group)
    View mDeleteGroupView;
    
    private SystemTitle mSystemTitle;

    private GetPatientGroupMembersPresenterImpl mGetGroupMembersPresenter;

    private DeletePatientGroupPresenter mDeletePatientGroupPresenter;

    private Dialog mDeleteDialog;

    @BindView(R.id.empty_prompt_view)
    View mEmptyPromptView;

    @BindView(R.id.empty_view_text)
    TextView emptyViewTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView leads the platform to call onContentChanged, and all setup runs there.
        this.setContentView(R.layout.activity_get_patient_group_members);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // initTitle must run first because it builds mPatientGroupModel, which initView and
        // initData both read.
        initTitle();
        // Activity is finishing because no group was passed in
        if (mPatientGroupModel == null) {
            return;
        }
        initView();
        initData();
    }



    private void initTitle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            Logger.e(TAG, "bundle is null!");
            finish();
        } else {
            PatientGroupInfo patientGroupInfo = bundle.getParcelable(INTENT_PARAM_PATIENT_GROUP);
            mPatientGroupModel = new PatientGroupModel(patientGroupInfo.getGroup_type());
            mPatientGroupModel.setGroupId(patientGroupInfo.getGroup_id());
            mPatientGroupModel.setGroupName(patientGroupInfo.getGroup_name());

            mSystemTitle = (SystemTitle) findViewById(R.id.system_title);
            if (mSystemTitle != null) {
                // The edit button is added only for groups that are not sign-patient groups, so
                // those groups cannot be opened in the settings screen from here.
                mSystemTitle.setLeftBtn(getString(R.string.back), backClickListener);
                mSystemTitle.setTitle(mPatientGroupModel.getGroupName());

                if (!mPatientGroupModel.isGroupSignPatient()) {
                    mSystemTitle.setRightBtn(getString(R.string.edit), mEditListener);
                }
            }
        }
    }

    private final View.OnClickListener mEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The settings screen gets from_type 2 and the current model. Its answer is handled in
            // onActivityResult under REQUEST_CODE_EDIT.
            bundle.putInt("from_type", 2);
            bundle.putParcelable(INTENT_PARAM_PATIENT_GROUP_MODEL, mPatientGroupModel);
            Intent intent = new Intent(GetPatientGroupMembersActivity.this, PatientGroupSettingsActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        }
    };

    private void initView() {
        initEmptyView();

        mPatientListFragment = PatientListFragment.newInstance(false, false, false, false);
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.all_patients, mPatientListFragment);
        // The fragment replaces whatever is in the all_patients container. It exists before any
        // member data arrives.
        transaction.commit();
        
        mSendMsgView.setVisibility(View.VISIBLE);
        // The send button starts disabled and is enabled only after a load that returns at least
        // one member.
        initSendMsgBtn(false);

        if (mPatientGroupModel.isDefaultGroup()) {
            // The default group cannot be deleted here, because its delete view is hidden.
            mDeleteGroupView.setVisibility(View.GONE);
        } else {
            mDeleteGroupView.setVisibility(View.VISIBLE);
        }
    }

    private void initEmptyView() {
        // Import-patient and sign-patient groups get their own prompt text. Every other group
        // hides the prompt view. setEmptyView later attaches it to the list only for default
        // groups with no members.
        if (mPatientGroupModel.isGroupImportPatient()) {
            emptyViewTextView.setText(R.string.import_patient_empty_prompt);
        } else if (mPatientGroupModel.isGroupSignPatient()) {
            emptyViewTextView.setText(R.string.group_sign_patient_empty_prompt);
        } else {
            mEmptyPromptView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // The activity is passed as both the context and the view callback for each presenter.
        mGetGroupMembersPresenter = new GetPatientGroupMembersPresenterImpl(this, this);
        mDeletePatientGroupPresenter = new DeletePatientGroupPresenterImpl(this, this);
        syncData();
    }

    private void syncData() {
        // The numeric group id is sent to the server as a string.
        mGetGroupMembersPresenter.getPatientGroupMembers(String.valueOf(mPatientGroupModel.getGroupId()));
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
    public void refreshPatients(String result) {
        // The "data" object is serialized back to text and parsed into PatientGroupMembers. If
        // that parse returns null, the screen is left as it was.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        PatientGroupMembers members = JSonUtils.parseObjectWithoutException(data.toJSONString(), PatientGroupMembers.class);
        if (members != null) {
            // The model and the fragment are given the same list reference.
            mPatientGroupModel.setPatientInfoList(members.getList());
            mPatientListFragment.setData(members.getList());
            setEmptyView();
            // For example, a response with three members enables the button, while an empty list
            // keeps it disabled.
            initSendMsgBtn(members.getList().size() > 0);
        }
    }

    @Override
    public void setHttpException(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests, and cancelled edits, are ignored.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_EDIT == requestCode) {
            Bundle bundle = data.getExtras();
            boolean isDelete = bundle.getBoolean(INTENT_PARAM_IS_DELETE);

            if (isDelete) {
                // The group was deleted in the settings screen, so there is nothing left to show.
                finish();
            } else {
                PatientGroupModel model = bundle.getParcelable(INTENT_PARAM_PATIENT_GROUP_MODEL);
                // The old model's list is cleared in place before the model is replaced by one
                // built from the returned model.
                mPatientGroupModel.getPatientInfoList().clear();
                mPatientGroupModel = new PatientGroupModel(model);
                mSystemTitle.setTitle(mPatientGroupModel.getGroupName());
                // The fragment shows the edited member list directly, without a new request to the
                // server.
                mPatientListFragment.setData(mPatientGroupModel.getPatientInfoList());

                setEmptyView();
                initSendMsgBtn(mPatientGroupModel.getPatientInfoList().size() > 0);
            }
        }
    }

    @Override
    public void onPatientClick(PatientInfoUseXbId patientInfo) {
        IntentUtils.gotoPatientDetailActivity(this, patientInfo.getPatient_guid());
    }

    public void onSendGroupMsgClicked(View view) {
        // This reads the list stored by the last load or edit, not the fragment's own data.
        List<PatientInfoUseXbId> patientInfos = mPatientGroupModel.getPatientInfoList();
        if (patientInfos == null || patientInfos.isEmpty()) {
            ToastUtil.getInstance(this).makeText(R.string.label_select_null_tips);
        } else {
            Bundle bd = new Bundle();
            final String[] ids = new String[patientInfos.size()];
            final String[] roles = new String[patientInfos.size()];
            StringBuilder name = new StringBuilder();
            PatientInfoUseXbId patientInfo;
            // ids and roles are parallel arrays: index i describes the same patient in both. For
            // patients A and B the result is ids [guidA, guidB], roles [PATIENT, PATIENT], and the
            // name "A、B".
            for (int i = 0; i < patientInfos.size(); i++) {
                patientInfo = patientInfos.get(i);
                ids[i] = patientInfo.getPatient_guid();
                roles[i] = "PATIENT";
                // The separator is added only between names, so there is none before the first
                // name.
                if (name.length() > 0) {
                    name.append('、');
                }
                name.append(patientInfo.getName());
            }
            bd.putStringArray("group_send_ids", ids);
            bd.putStringArray("group_send_roles", roles);
            bd.putString("group_send_name", name.toString());
            startActivityBase(GroupSendActivity.class, bd);
        }
    }

    public void onDeletePatientGroupClicked(View view) {
        doDismissGroup();
    }

    @Override
    public void onDeletePatientGroupSuccess(String result) {
        // The event carries the group's id, type and name taken from the current model, and then
        // the screen closes.
        PatientGroupInfo patientGroupInfo = new PatientGroupInfo();
        patientGroupInfo.setGroup_id(mPatientGroupModel.getGroupId());
        patientGroupInfo.setGroup_type(mPatientGroupModel.getGroupType());
        patientGroupInfo.setGroup_name(mPatientGroupModel.getGroupName());
        postEventBus(new DeletePatientGroupEvent(patientGroupInfo));
        finish();
    }

    public void doDismissGroup() {
        // The dialog is built once, on the first tap. Later taps reuse it by calling show. The
        // cancel action has no listener.
        if (mDeleteDialog == null) {
            String dialogTips = getString(R.string.patient_group_prompt);
            mDeleteDialog = MyDialogFactory.getDialogFactory().showCommonDialog(GetPatientGroupMembersActivity.this,
                    dialogTips, getString(R.string.common_cancel), getString(R.string.ok), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming sends the delete request. On success the presenter calls
                            // onDeletePatientGroupSuccess.
                            mDeletePatientGroupPresenter.deleteGroup(String.valueOf(mPatientGroupModel.getGroupId()));
                            mDeleteDialog.dismiss();
                            Logger.i(TAG, "delete patient group");
                        }
                    });
        } else {
            mDeleteDialog.show();
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // A group-send success event is consumed here and not passed to the base class.
        if (event instanceof GroupSendSucRefreshEvent) {
            // ignored here
        } else if (event instanceof PointPatientEvent) {
            // Each of the four patient or group events below reloads the members from the server.
            syncData();
        } else if (event instanceof CreatePatientGroupEvent) {
            syncData();
        } else if (event instanceof RefreshPrescriptionPatientEvent) {
            syncData();
        } else if(event instanceof DeletePatientEvent) {
            syncData();
        } else {
            // Any other event type is handled by the base activity.
            super.onEventMainThread(event);
        }
    }

    private void initSendMsgBtn(boolean enabled) {
        // The enabled state and the background always change together, so a disabled button always
        // looks grey.
        mSendMsgView.setEnabled(enabled);
        if (enabled) {
            mSendMsgView.setBackgroundResource(R.drawable.bg_btn_primary_solid);
        } else {
            mSendMsgView.setBackgroundResource(R.drawable.light_grey_rounded_rectangle_bg);
        }
    }

    private void setEmptyView() {
        // The empty prompt is attached only when a default group has no members. Other groups
        // never get it from here.
        if (mPatientGroupModel.isDefaultGroup() && mPatientGroupModel.getPatientInfoList().size() == 0) {
            mPatientListFragment.setEmptyView(mEmptyPromptView);
        }
    }
}
