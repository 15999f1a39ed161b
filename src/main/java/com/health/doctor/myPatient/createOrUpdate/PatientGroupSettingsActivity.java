/*
 * Lets the user create a patient group or edit an existing one: set its name, add or remove member
 * patients, then save it or delete it through two presenters. The intent's from_type picks the
 * mode. onContentChanged runs init, initView and initData in that order, because each step uses
 * fields the previous one sets: the group model, then the title and member adapter. Members live
 * in the grid adapter as GroupChatMember items and are converted to and from PatientInfoUseXbId
 * lists on the way out of and into the model. On success the activity posts an event, sets a
 * result in edit mode and finishes.
 */
package com.health.doctor.myPatient.createOrUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.PatientGroupInfo;
import com.health.doctor.bean.PatientGroupModel;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.event.CreatePatientGroupEvent;
import com.health.doctor.event.DeletePatientGroupEvent;
import com.health.doctor.event.UpdatePatientGroupEvent;
import com.health.doctor.myPatient.delete.DeletePatientGroupPresenter;
import com.health.doctor.myPatient.delete.DeletePatientGroupPresenterImpl;
import com.health.doctor.myPatient.delete.DeletePatientGroupView;
import com.health.doctor.myPatient.groupmember.GetPatientGroupMembersActivity;
import com.health.im.chat.adapter.GroupChatMembersAdapter;
import com.health.im.chat.domain.GroupChatMember;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;
import com.seldafen.widget.ExpandableHeightGridView;
import com.seldafen.widget.MyDialogFactory;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建或编辑患者分组页面
 */

public class PatientGroupSettingsActivity extends DoctorBaseActivity implements
        CreateOrUpdatePatientGroupView, DeletePatientGroupView {

    private static final String TAG = PatientGroupSettingsActivity.class.getSimpleName();

    /**
     * Extra key for the parcelable group model; it is read only in edit mode.
     */
    public static final String INTENT_PARAM_PATIENT_GROUP_MODEL = "patientGroupModel";

    public static final String INTENT_PARAM_FROM_TYPE = "from_type";

    public static final int FROM_TYPE_CREATE_PATIENT_GROUP = 1;

    public static final int FROM_TYPE_EDIT_PATIENT_GROUP = 2;

    //传入的病人列表
    public static final String INTENT_PARAM_PATIENTS = "patients";

    /**
     * Request code for the patient picker; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_ADD_MEMBER = 1;

    //编辑的分组
    private PatientGroupModel mPatientGroupModel;
    //原始的分组
    private PatientGroupModel mOrignGroupModel;

    private CreateOrUpdatePatientGroupPresenter mCreateOrUpdateGroupPresenter;
    private DeletePatientGroupPresenter mDeletePatientGroupPresenter;

    /**
     * Set from the intent in init; Bundle.getInt yields 0 when the key is missing, and 0 matches
     * neither FROM_TYPE constant.
     */
    private int mFromType;

    /**
     * Holds the working member list shown in the grid; saving, the back-press comparison and the
     * save-button check all read members from here rather than from the model.
     */
    private GroupChatMembersAdapter mMembersAdapter;

    @BindView(R.id.patient_group_name)
    EditText mPatientGroupNameView;
    @BindView(R.id.patient_group_members)
    ExpandableHeightGridView mPatientGroupMembersView;

    /**
     * Each dialog is built on its first use, kept in its field and only reshown on later calls.
     */
    private Dialog mDiscardEditDialog;
    private Dialog mDeleteGroupDialog;
    private Dialog mGroupNameNotEmptyDialog;
    private Dialog mMaxSizeDialog;
    /*标题*/
    private SystemTitle mSystemTitle;

    /**
     * Limits the group name to 20 characters and to whitespace, CJK ideographs, ASCII letters,
     * digits and underscore; because it is installed before setText, it also filters the initial
     * name.
     */
    private static final InputFilter NAME_FILTER = new InputFilter() {
        // 名称最大字符长度为20
        private int maxNameLength = 20;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // keep is the room left once the replaced span is removed; e.g. an 18-character name
            // with text typed at the end and nothing selected gives keep = 20 - (18 - 0) = 2.
            int keep = maxNameLength - (dest.length() - (dend - dstart));

            String regGharset = "^[\\s\u4E00-\u9FA5A-Za-z0-9_]+$";//正则表达式
            Pattern p = Pattern.compile(regGharset);
            Matcher m = p.matcher(source);
            // The anchored pattern runs over the whole source, so one disallowed character rejects
            // the whole insert; a deletion arrives as an empty source, fails the match, and
            // returning "" still removes the text.
            if (!m.find()) {
                //不符合字符条件
                return "";
            }

            // Continuing the example, typing "xyz" into the 18-character name has end - start = 3
            // > keep = 2, so only "xy" is inserted.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // 只保留不超过长度限制的部分
                return source.subSequence(start, start + keep);
            }

        }
    };

    /**
     * 保存按钮监听
     */
    private final View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling save first stops a second tap from sending another request; the success
            // and error callbacks restore it through saveButtonEnable.
            mSystemTitle.setRightBtnEnable(false);
            createOrUpdatePatientGroup();
        }
    };

    /**
     * 监听返回键
     */
    private final View.OnClickListener mBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In create mode every back press asks for confirmation; in edit mode the current name
            // and members are written into the working model and compared with the baseline, and
            // only an unchanged group closes at once.
            if (FROM_TYPE_CREATE_PATIENT_GROUP == mFromType) {
                doDiscardChanges();
            } else {
                mPatientGroupModel.setGroupName(mPatientGroupNameView.getText().toString());
                mPatientGroupModel.setPatientInfoList(getPatientInfoList());
                if (mOrignGroupModel.equals(mPatientGroupModel)) {
                    finish();
                } else {
                    doDiscardChanges();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_group_settings);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        init();
        initView();
        initData();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        mFromType = bundle.getInt(INTENT_PARAM_FROM_TYPE);

        if (isCreatePatientGroup()) {
            //创建患者分组
            mPatientGroupModel = new PatientGroupModel(1);
            // The picker's list is stored as the new group's members; getGroupChatMemberList in
            // initData later turns it into grid items.
            ArrayList<PatientInfoUseXbId> patientInfos = bundle.getParcelableArrayList
                    (INTENT_PARAM_PATIENTS);
            mPatientGroupModel.setPatientInfoList(patientInfos);
        } else {
            //编辑患者分组
            mPatientGroupModel = bundle.getParcelable(INTENT_PARAM_PATIENT_GROUP_MODEL);
        }

        // Without a model there is nothing to show, so the activity is closed; otherwise a second
        // model is built from it as the baseline for the back-press comparison.
        if (mPatientGroupModel == null) {
            Logger.e(TAG, "mPatientGroupModel is null");
            finish();
        } else {
            //保存原始分组的副本
            mOrignGroupModel = new PatientGroupModel(mPatientGroupModel);
        }
    }

    private void initView() {
        initTitle();

        // A default group's name cannot be edited, so the field is disabled and greyed out.
        if (mPatientGroupModel.isDefaultGroup()) {
            mPatientGroupNameView.setEnabled(false);
            mPatientGroupNameView.setTextColor(getResources().getColor(R.color.color_777777));
        }

        mPatientGroupNameView.setFilters(new InputFilter[]{NAME_FILTER});
        if (!TextUtils.isEmpty(mPatientGroupModel.getGroupName())) {
            mPatientGroupNameView.setText(mPatientGroupModel.getGroupName());
            // 将光标移动到最后
            UiUtils.moveCursorEndForEditText(mPatientGroupNameView);
        }

        // Only afterTextChanged does work: it re-evaluates the save button after every edit of the
        // name.
        mPatientGroupNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
                Logger.i("beforeTextChanged do nothing");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {
                Logger.i("onTextChanged do nothing");
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSystemTitle.setRightBtnEnable(saveButtonEnable());
            }
        });

        mMembersAdapter = new GroupChatMembersAdapter(this);
        mMembersAdapter.setNumColumns(5);
        mMembersAdapter.setIsManager(true);
        mMembersAdapter.setShowRoleView(false);

        mPatientGroupMembersView.setExpanded(true);
        mPatientGroupMembersView.setAdapter(mMembersAdapter);
        // Besides members, the adapter can hold add, delete and blank cells; each cell type is
        // routed to its own handler, and plain member cells go to onGroupMemberClicked with their
        // position.
        mPatientGroupMembersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupChatMember member = (GroupChatMember) parent.getAdapter
                        ().getItem(position);
                if (member.isAddBtn()) {
                    onAddBtnClicked();
                } else if (member.isDeleteBtn()) {
                    onDeleteBtnClicked();
                } else if (member.isBlankBtn()) {
                    onBlankBtnClicked();
                } else {
                    onGroupMemberClicked(position);
                }
            }
        });

    }

    private void initTitle() {
        mSystemTitle = (SystemTitle) findViewById(R.id.system_title);
        overrideTitleActionBtn(R.string.ok, mConfirmListener);
        // The left and right title buttons and the heading are set only if the layout provides a
        // system_title view.
        if (mSystemTitle != null) {
            mSystemTitle.setLeftBtn(getString(R.string.back), mBackOnClickListener);
            mSystemTitle.setRightBtn(getString(R.string.save), mConfirmListener);
            String title;
            if (isCreatePatientGroup()) {
                title = getString(R.string.create_patient_group);
            } else {
                title = getString(R.string.edit_patient_group);
            }
            mSystemTitle.setTitle(title);
        }
    }

    private void initData() {
        mCreateOrUpdateGroupPresenter = new CreateOrUpdatePatientGroupPresenterImpl(this, this);
        mDeletePatientGroupPresenter = new DeletePatientGroupPresenterImpl(this, this);
        // The grid is filled from the model's patients, and the save button then starts in the
        // state that this initial data allows.
        mMembersAdapter.setData(getGroupChatMemberList());
        mSystemTitle.setRightBtnEnable(saveButtonEnable());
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
    public void onCreateOrUpdateGroupSuccess(String result) {
        // The working model is synced from the UI before it is put into the result and the update
        // event.
        mPatientGroupModel.setGroupName(mPatientGroupNameView.getText().toString());
        mPatientGroupModel.setPatientInfoList(getPatientInfoList());

        if (FROM_TYPE_EDIT_PATIENT_GROUP == mFromType) {
            // false puts the updated model into the result intent.
            setResult(false);
            //编辑分组
            PatientGroupInfo patientGroupInfo = new PatientGroupInfo();
            patientGroupInfo.setGroup_id(mPatientGroupModel.getGroupId());
            patientGroupInfo.setGroup_type(mPatientGroupModel.getGroupType());
            patientGroupInfo.setGroup_name(mPatientGroupModel.getGroupName());
            // The member count comes from the list just rebuilt from the adapter, so it counts
            // only members present at save time.
            patientGroupInfo.setNumber_count(mPatientGroupModel.getPatientInfoList().size());
            postEventBus(new UpdatePatientGroupEvent(patientGroupInfo));
        } else {
            postEventBus(new CreatePatientGroupEvent());
        }
        mSystemTitle.setRightBtnEnable(saveButtonEnable());
        finish();
    }

    @Override
    public void setHttpException(String error) {
        // A failed request re-enables save according to the current name and members, so the user
        // can retry.
        mSystemTitle.setRightBtnEnable(saveButtonEnable());
        ToastUtil.getInstance(this).promptServerError(error);
    }

    @Override
    public void onDeletePatientGroupSuccess(String result) {
        Logger.i(TAG, "onDeletePatientGroupSuccess");
        // setResult(true) marks the result as a deletion and leaves out the model; the event
        // carries the group as it stood before deletion.
        if (FROM_TYPE_EDIT_PATIENT_GROUP == mFromType) {
            setResult(true);

            PatientGroupInfo patientGroupInfo = new PatientGroupInfo();
            patientGroupInfo.setGroup_id(mPatientGroupModel.getGroupId());
            patientGroupInfo.setGroup_type(mPatientGroupModel.getGroupType());
            patientGroupInfo.setGroup_name(mPatientGroupModel.getGroupName());
            patientGroupInfo.setNumber_count(mPatientGroupModel.getPatientInfoList().size());
            postEventBus(new DeletePatientGroupEvent(patientGroupInfo));
        }
        finish();
    }

    private void onAddBtnClicked() {
        // The add cell first leaves delete mode if it is active; otherwise it opens the picker
        // while the adapter holds fewer than 100 entries, and shows the limit dialog at 100 or
        // more.
        if (mMembersAdapter.isDeleteStatus()) {
            //正在删除成员，恢复普通状态
            mMembersAdapter.toCommonStatus();
        } else if (mMembersAdapter.getData().size() < 100) {
            //新增成员
            Intent intent = new Intent(PatientGroupSettingsActivity.this, SelectPatientActivity
                    .class);
            Bundle bundle = new Bundle();
            //浅拷贝
            ArrayList<PatientInfoUseXbId> tmpIdList = new ArrayList<>();
            // The picker gets the current members as a separate list; the literal keys equal
            // INTENT_PARAM_PATIENTS and INTENT_PARAM_FROM_TYPE, and 2 equals
            // FROM_TYPE_EDIT_PATIENT_GROUP.
            tmpIdList.addAll(getPatientInfoList());
            bundle.putParcelableArrayList("patients", tmpIdList);
            bundle.putInt("from_type", 2);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_ADD_MEMBER);
        } else {
            doMaxSizePrompt();
        }
    }

    private void onDeleteBtnClicked() {
        // The delete cell toggles between delete mode and normal mode.
        if (mMembersAdapter.isDeleteStatus()) {
            //再次点击则变为普通状态
            mMembersAdapter.toCommonStatus();
        } else {
            mMembersAdapter.toDeleteMemberStatus();
        }
    }

    /**
     * Tapping a blank cell always returns the grid to normal mode.
     */
    private void onBlankBtnClicked() {
        mMembersAdapter.toCommonStatus();
    }

    private void onGroupMemberClicked(int position) {
        // Member taps do something only in delete mode; while more than one entry remains, the
        // tapped member is simply removed.
        if (mMembersAdapter.isDeleteStatus()) {
            if (mMembersAdapter.getData().size() > 1) {
                //删除成员
                mMembersAdapter.removeMember(position);
            } else {
                // Removing the last member of a deletable group in edit mode asks to delete the
                // whole group instead. In every other case the member is removed and the save
                // button is re-evaluated, which disables it for a non-default group left empty.
                if (mPatientGroupModel.isDeleteAble() &&
                        FROM_TYPE_EDIT_PATIENT_GROUP == mFromType) {
                    //弹出删除组提示
                    doDeleteGroup();
                } else {
                    mMembersAdapter.removeMember(position);
                    mSystemTitle.setRightBtnEnable(saveButtonEnable());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's list replaces the model's patients: the old list is cleared and the
        // returned one is set, then converted to grid members and handed to the adapter only if it
        // is non-empty.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_ADD_MEMBER == requestCode) {
                mPatientGroupModel.getPatientInfoList().clear();
                ArrayList<PatientInfoUseXbId> patientInfos = data
                        .getParcelableArrayListExtra("patients");
                mPatientGroupModel.setPatientInfoList(patientInfos);
                List<GroupChatMember> newMembers = getGroupChatMemberList();
                if (!newMembers.isEmpty()) {
                    mMembersAdapter.addMembers(newMembers);
                }
                mSystemTitle.setRightBtnEnable(saveButtonEnable());
            }
        }
    }

    /**
     * 当前页面是否是创建分组
     *
     * @return
     */
    private boolean isCreatePatientGroup() {
        return FROM_TYPE_CREATE_PATIENT_GROUP == mFromType;
    }

    /**
     * 获取当前分组的病人列表
     *
     * @return
     */
    public List<PatientInfoUseXbId> getPatientInfoList() {
        // Builds a new list on each call, copying avatar, name, guid, user id, pinyin, gender and
        // age from every adapter item, so callers may change it without touching the adapter.
        List<GroupChatMember> memberArrayList = mMembersAdapter.getData();
        ArrayList<PatientInfoUseXbId> patientInfoArrayList = new ArrayList<>(memberArrayList.size());
        ListIterator<GroupChatMember> listIterator = memberArrayList.listIterator();
        while (listIterator.hasNext()) {
            GroupChatMember member = listIterator.next();

            PatientInfoUseXbId patientInfo = new PatientInfoUseXbId();
            patientInfo.setAvatar(member.getAvatar());
            patientInfo.setName(member.getNickName());
            patientInfo.setPatient_guid(member.getGuid());
            patientInfo.setXbkp_user(member.getXbId());
            patientInfo.setPinyin(member.getPinyin());
            patientInfo.setGender(member.getGender());
            patientInfo.setAge(member.getAge());
            patientInfoArrayList.add(patientInfo);
        }
        return patientInfoArrayList;
    }

    public List<GroupChatMember> getGroupChatMemberList() {
        // The reverse of getPatientInfoList: one member per patient in the model, each given the
        // fixed role "PATIENT" and group role "30" in addition to the copied fields.
        ArrayList<GroupChatMember> memberArrayList = new ArrayList<>(mPatientGroupModel
                .getPatientInfoList().size());
        ListIterator<PatientInfoUseXbId> listIterator = mPatientGroupModel
                .getPatientInfoList().listIterator();
        while (listIterator.hasNext()) {
            PatientInfoUseXbId patientInfo = listIterator.next();
            GroupChatMember member = new GroupChatMember();
            member.setAvatar(patientInfo.getAvatar());
            member.setNickName(patientInfo.getName());
            member.setRole("PATIENT");
            member.setGroupRole("30");
            member.setXbId(patientInfo.getXbkp_user());
            member.setGuid(patientInfo.getPatient_guid());
            member.setPinyin(patientInfo.getPinyin());
            member.setGender(patientInfo.getGender());
            member.setAge(patientInfo.getAge());
            memberArrayList.add(member);
        }
        return memberArrayList;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // window token and no keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 编辑分组时，成员个数从1到0，提示删除组
     */
    public void doDeleteGroup() {
        // Reached only from onGroupMemberClicked in edit mode. Confirming dismisses the dialog and
        // asks the delete presenter to delete by group id; cancelling has no listener of its own.
        if (mDeleteGroupDialog == null) {
            String message = getString(R.string.patient_group_delete_last_member);
            String leftBtnStr = getString(R.string.common_cancel);
            String rightBtnStr = getString(R.string.ok);
            mDeleteGroupDialog = new MyDialogFactory().showCommonDialog(this, message,
                    leftBtnStr, rightBtnStr, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDeleteGroupDialog.dismiss();
                            //删除分组
                            mDeletePatientGroupPresenter.deleteGroup(String.valueOf
                                    (mPatientGroupModel.getGroupId()));
                            Logger.i(TAG, "delete patient group");
                        }
                    });
        } else {
            mDeleteGroupDialog.show();
        }
    }

    /**
     * 提示保存编辑的内容
     */
    public void doDiscardChanges() {
        if (mDiscardEditDialog == null) {
            // The message stays empty if mFromType is neither mode; confirming this dialog closes
            // the page without saving.
            String message = "";
            if (FROM_TYPE_CREATE_PATIENT_GROUP == mFromType) {
                message = getString(R.string.save_create_group);
            } else if (FROM_TYPE_EDIT_PATIENT_GROUP == mFromType) {
                message = getString(R.string.save_edit_group);
            }
            String leftBtnStr = getString(R.string.cancel);
            String rightBtnStr = getString(R.string.ok);
            mDiscardEditDialog = new MyDialogFactory().showCommonDialog(this, message, leftBtnStr,
                    rightBtnStr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDiscardEditDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDiscardEditDialog.dismiss();
                            /* 直接关闭当前页面 */
                            finish();
                        }
                    });
        } else {
            mDiscardEditDialog.show();
        }
    }

    /**
     * 组名不能为空
     */
    public void doGroupNameNotEmpty() {
        if (mGroupNameNotEmptyDialog == null) {
            String message = getString(R.string.patient_group_name_not_empty);
            String leftBtnStr = getString(R.string.dialog_i_know);
            // Single-button dialog: the right button text and its listener are null.
            mGroupNameNotEmptyDialog = new MyDialogFactory().showCommonDialog(this, message,
                    leftBtnStr, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGroupNameNotEmptyDialog.dismiss();
                        }
                    }, null);
        } else {
            mGroupNameNotEmptyDialog.show();
        }
    }

    /**
     * An empty name only shows a prompt and sends nothing; otherwise the keyboard is hidden and
     * the request is built.
     */
    private void createOrUpdatePatientGroup() {
        String newName = mPatientGroupNameView.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            doGroupNameNotEmpty();
        } else {
            hideSoftInputFromWindow();
            StringBuilder builder = new StringBuilder();
            List<GroupChatMember> memberArrayList = mMembersAdapter.getData();
            ListIterator<GroupChatMember> listIterator = memberArrayList.listIterator();
            while (listIterator.hasNext()) {
                // The member GUIDs are joined with commas, e.g. members a, b, c give "a,b,c" and
                // no members give "".
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(listIterator.next().getGuid());
            }
            String groupId = "";
            // A group id of 0 is sent as an empty string; any other id is sent as its decimal
            // text.
            if (mPatientGroupModel.getGroupId() != 0) {
                groupId = String.valueOf(mPatientGroupModel.getGroupId());
            }
            mCreateOrUpdateGroupPresenter.createOrUpdateGroup(groupId, newName,
                    builder.toString());
        }
    }

    /**
     * Always reports RESULT_OK. An update carries the edited model under "patientGroupModel"; a
     * deletion carries only the isDelete flag.
     */
    public void setResult(boolean isDelete) {
        Intent intent = new Intent(PatientGroupSettingsActivity.this,
                GetPatientGroupMembersActivity.class);
        Bundle bundle = new Bundle();
        if (!isDelete) {
            bundle.putParcelable("patientGroupModel", mPatientGroupModel);
        }
        bundle.putBoolean("isDelete", isDelete);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * 超过100人提示
     */
    public void doMaxSizePrompt() {
        if (mMaxSizeDialog == null) {
            // The limit shown in the message is the same 100 that onAddBtnClicked checks.
            String message = getString(R.string.patient_group_max_size_prompt_add, 100);
            String leftBtnStr = getString(R.string.dialog_know);
            mMaxSizeDialog = new MyDialogFactory().showCommonDialog(this, message, leftBtnStr,
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaxSizeDialog.dismiss();
                        }
                    }, null);
        } else {
            mMaxSizeDialog.show();
        }
    }

    /**
     * 保存按钮是否可用
     *
     * @return true可用，false不可用
     */
    private boolean saveButtonEnable() {
        // Save needs a non-empty name, plus either a default group or at least one member; e.g. a
        // non-default group named "A" with no members gives false, and a default group with no
        // members gives true.
        boolean saveBtnEnable = false;
        if (!TextUtils.isEmpty(mPatientGroupNameView.getText())) {
            if (mPatientGroupModel.isDefaultGroup()) {
                saveBtnEnable = true;
            } else if (!mMembersAdapter.getData().isEmpty()) {
                saveBtnEnable = true;
            }
        }
        return saveBtnEnable;
    }
}
