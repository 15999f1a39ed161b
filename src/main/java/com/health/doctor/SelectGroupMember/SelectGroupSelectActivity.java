/*
 * Lets the user pick colleagues and patients from two swipeable list pages. Depending on the
 * launch mode read from the intent, it then returns the picks to the caller, creates a group chat,
 * opens a group-send screen, or resends a message to each pick. Both page fragments report taps
 * through the listener callbacks, which turn each doctor or patient into a shared
 * BasePeopleInfoUseXbId and add it to or remove it from mSelectPeopleList. refreshView then
 * redraws the horizontal strip of chosen people, resizes the search box and updates the confirm or
 * next label. Group creation goes through the presenter, which calls back showProgress,
 * hideProgress, createGroupEnd or setHttpException.
 */
package com.health.doctor.SelectGroupMember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.BasePeopleInfoUseXbId;
import com.health.doctor.bean.DoctorInfo;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.health.doctor.bean.PatientInfo;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.createGroup.CreateGroupPresenter;
import com.health.doctor.createGroup.CreateGroupPresenterImpl;
import com.health.doctor.createGroup.CreateGroupView;
import com.health.im.AppSharedPreferencesHelper;
import com.health.im.chat.domain.GroupChatMember;
import com.health.im.chat.event.GroupSendSucRefreshEvent;
import com.health.im.conversation.GroupSendActivity;
import com.health.im.event.CreateGroupChatSuccessEvent;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.xbcx.core.PicUrlObject;
import com.xbcx.event.ResendOtherPeopleEndEvent;
import com.xbcx.im.RecentChat;
import com.xbcx.im.db.XDB;
import com.xbcx.im.ui.ActivityType;
import com.xbcx.im.ui.ResendBaseActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;
import com.seldafen.widget.SystemTitle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupSelectActivity extends ResendBaseActivity
        implements AllColleagueFragment.SelectPeopleListener,
        AllPatientFragment.SelectPatientListener, CreateGroupView {
    /**
     * Intent extra key whose value is compared with the three INTENT_VALUE_FROM_TYPE constants to
     * pick the mode; a missing or unmatched value gets the confirm button and, on confirm, the
     * create-group path, just like the single-chat mode.
     */
    public static final String INTENT_KEY_FROM_TYPE = "from_Type";
    public static final String INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_GROUP = "add_people_from_group_chat_settings";
    public static final String INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_SINGLE = "add_people_from_single_chat_settings";
    public static final String INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE = "group_send_message";
    private static final String TAG = SelectGroupSelectActivity.class
            .getSimpleName();
    /**
     * 搜索框
     **/
    private EditText search_et;
    /**
     * 名称头像展示布局
     **/
    private RecyclerView hlv;
    private View mLoadingView;
    // 通讯录、回诊列表fragment;
    private AllColleagueFragment allColleagueFragment;
    private AllPatientFragment allPatientFragment;
    private ViewPager mPager;
    private Dialog tipsDialog;
    // 创建群组presenter;
    private CreateGroupPresenter mPresenter;
    private String mGroupName;
    /**
     * Comma-joined member ids filled by initGroupName and sent to the presenter together with
     * mGroupName; it is rebuilt from scratch on every confirm tap.
     */
    private String mSelectMemeberXbIds;

    private SystemTitle systemTitle;
    // 通讯录、回诊列表当前选择index;
    private int mCurrentIndex;
    public String mFromType;
    /**
     * One ordered list of chosen people across both pages. Adds and removes go through contains
     * and remove with a freshly built copy, so matching an earlier entry depends on how
     * BasePeopleInfoUseXbId defines equality.
     */
    private final List<BasePeopleInfoUseXbId> mSelectPeopleList = new ArrayList<BasePeopleInfoUseXbId>();
    private int currIndex;// 当前页选择
    private int bmpW;
    private SelectedpeopleHorVerAdapter mHorSelectedAdapter;

    // 下一步
    private TextView mNextTv;
    /**
     * Read from the intent; when true, selectNext opens the resend confirmation instead of the
     * group-send screen, and the limit dialog uses its resend wording.
     */
    private boolean isSelectResendPeople = false;
    public static final String INTENT_VALUE_IS_SELECT_RESEND_PEOPLE = "is_resend_people";
    public static final String INTENT_KEY_MEMBERS = "members";
    /**
     * Caps how many names the resend confirmation spells out; the total is passed separately, so
     * six chosen people give four names plus the count 6.
     */
    private static final int RESEND_MAX_COUNT = 4;

    private Dialog mTipsDialog;
    /**
     * Select-all state is kept per page so switching pages restores that page's label on the
     * title's right button.
     */
    private boolean isFirstPageSelectAll = false;
    private boolean isSecondPageSelecAll = false;
    private int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_member);
        mFromType = getIntent().getStringExtra(INTENT_KEY_FROM_TYPE);
        isSelectResendPeople = getIntent().getBooleanExtra(INTENT_VALUE_IS_SELECT_RESEND_PEOPLE,
                false);
        mLoadingView = findViewById(R.id.loading_rl);
        // initTitle runs after mFromType is read because it chooses between the select-all and
        // confirm buttons by mode.
        initTitle();
        // Both fragments are created here, before the add-people helpers further down hand them
        // preset members, so those calls find non-null fragments.
        initViewPager();
        search_et = (EditText) findViewById(R.id.search_et);
        hlv = (RecyclerView) findViewById(R.id.hlv);
        mNextTv = (TextView) findViewById(R.id.group_send_next);

        // Horizontal orientation makes the chosen people appear as one scrolling row above the
        // lists.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv.setLayoutManager(mLayoutManager);
        mHorSelectedAdapter = new SelectedpeopleHorVerAdapter();
        hlv.setAdapter(mHorSelectedAdapter);

        // The activity is passed both as context and as the CreateGroupView that receives progress
        // and result callbacks.
        mPresenter = new CreateGroupPresenterImpl(this, this);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Logger.i("onTextChanged do nothing");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Logger.i("beforeTextChanged do nothing");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the reset done by clearSearchEditText, so every
                // selection also sends an empty query to both fragments.
                if (allColleagueFragment != null) {
                    allColleagueFragment.searchPeople(s.toString());
                }
                if (allPatientFragment != null) {
                    allPatientFragment.searchPeople(s.toString());
                }
            }
        });

        // Only group-send mode shows the bottom next bar; the two add-people modes preload
        // existing members into the fragments instead.
        if (INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_GROUP.equals(mFromType)) {
            addPeopleFromGroupChatSettings();
        } else if (INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_SINGLE.equals(mFromType)) {
            addPeopleFromSingleChatSettings();
        } else if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
            findViewById(R.id.container_next_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the back button, two tabs whose listeners move the pager to page 0 or 1, and a right
     * button that is select-all in group-send mode and otherwise a confirm button kept disabled
     * until refreshView sees at least one pick.
     */
    private void initTitle() {
        systemTitle = (SystemTitle) findViewById(R.id.system_title);
        if (systemTitle != null) {
            systemTitle.setLeftBtn(
                    getString(R.string.back), backClickListener);
            systemTitle.showTitleTab(
                    getString(R.string.title_tab_label_colleague),
                    getString(com.seldafen.R.string.tab_label_patient), new TxListener(
                            0), new TxListener(1));
            if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
                systemTitle.setRightBtn(
                        getString(R.string.label_select_all), selectAllClickListener);
            } else {
                systemTitle.setRightBtn(
                        getString(R.string.ok), selectMemberOkClickListener);
                systemTitle.setRightBtnEnable(false);
            }
        }
    }

    /**
     * Builds the default name from the current user's name followed by each chosen nickname, and
     * the id list from the single-chat partner, when present, followed by each chosen id. Commas
     * are added only between non-empty parts. Names over 20 characters are cut, and a trailing
     * comma is then dropped: "Ann,Bob,Carol,Davey,Eve" (23 characters) is cut to
     * "Ann,Bob,Carol,Davey," and becomes "Ann,Bob,Carol,Davey".
     */
    private void initGroupName() {
        StringBuilder groupNameBuild = new StringBuilder(
                AppSharedPreferencesHelper.getCurrentUserName());
        StringBuilder groupMemberXbIdBuild = new StringBuilder();
        // In single-chat mode the existing partner is put first in both the name and the ids, so
        // the new group contains them as well as the new picks.
        if (INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_SINGLE.equals(mFromType)) {
            GroupChatMember member = (GroupChatMember) getIntent()
                    .getSerializableExtra(INTENT_KEY_MEMBERS);
            if (member != null) {
                if (groupNameBuild.length() > 0) {
                    groupNameBuild.append(',');
                }
                groupNameBuild.append(member.getNickName());
                groupMemberXbIdBuild.append(member.getXbId());
            }
        }

        for (int i = 0; i < mSelectPeopleList.size(); i++) {
            BasePeopleInfoUseXbId info = mSelectPeopleList.get(i);

            if (groupNameBuild.length() > 0) {
                groupNameBuild.append(',');
            }
            groupNameBuild.append(info.getNick_name());
            if (groupMemberXbIdBuild.length() > 0) {
                groupMemberXbIdBuild.append(',');
            }
            groupMemberXbIdBuild.append(info.getXbkp_user());
        }
        // Only the name is capped; the id string is kept at full length.
        if (groupNameBuild.length() > 20) {
            mGroupName = groupNameBuild.toString().substring(0, 20);
            if (mGroupName.endsWith(",")) {
                mGroupName = mGroupName.substring(0, mGroupName.length() - 1);
            }
        } else {
            mGroupName = groupNameBuild.toString();
        }
        mSelectMemeberXbIds = groupMemberXbIdBuild.toString();
    }

    /**
     * Clearing the text fires the TextWatcher, which passes an empty query to both fragments.
     */
    private void clearSearchEditText() {
        if (search_et != null) {
            search_et.setText("");
        }
    }

    /**
     * @param info           改变状态的doctor
     * @param isHolListClick  改变状态的doctor 在HorizontalListview中是否点击；
     */
    @Override
    public void selectColleague(DoctorInfoUseXbId info, boolean isHolListClick) {
        // 这个if条件下代表，添加的人总数会超过最多联系人的个数，还没有到达操作极限; 如果用户去点击选中 要弹框提示用户
        if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)
                && !isHolListClick && (info.getSelect_status() == DoctorInfo.SELECT_STATUS_NORMAL)
                && (mSelectPeopleList.size() >= 200)) {
            // This check runs before anything changes, so when it trips neither the fragment row
            // nor mSelectPeopleList is touched.
            showSelectSizeMaxTipDialog();
        } else {
            // Order matters: the fragment refreshes the row first, then
            // parseDoctorInfoToSelectPeople syncs the shared list from the status left on info,
            // and refreshView redraws from that list.
            clearSearchEditText();
            allColleagueFragment.refreshSinglePeople(info);
            parseDoctorInfoToSelectPeople(info);
            refreshView();
        }
    }

    /**
     * Turns a doctor row into the shared person type tagged "DOCTOR" and syncs it with the row
     * status. Selected adds it unless it is already present, normal removes it if present, and any
     * other status leaves the list alone, so repeated calls for the same row are harmless.
     */
    private void parseDoctorInfoToSelectPeople(DoctorInfoUseXbId info) {
        BasePeopleInfoUseXbId tmpInfo = new BasePeopleInfoUseXbId();
        tmpInfo.setGuid(info.getDoctor_guid());
        tmpInfo.setNick_name(info.getDoctor_name());
        tmpInfo.setAvatar(info.getAvatar());
        tmpInfo.setXbkp_user(info.getXbkp_user());
        tmpInfo.setRole("DOCTOR");
        if (info.getSelect_status() == DoctorInfo.SELECT_STATUS_SELECTED) {
            if (mSelectPeopleList.contains(tmpInfo)) {
                Logger.i("already has this selected people ");
            } else {
                mSelectPeopleList.add(tmpInfo);
            }
        } else if (info.getSelect_status() == DoctorInfo.SELECT_STATUS_NORMAL) {
            if (mSelectPeopleList.contains(tmpInfo)) {
                mSelectPeopleList.remove(tmpInfo);
            } else {
                Logger.i("has no this people no need to remove ");
            }
        }
    }

    /**
     * Applies one status to every row, syncs each into the shared list, and redraws once at the
     * end. The 200 check runs only after the rows are added, so the dialog reports the resulting
     * count rather than stopping the additions.
     */
    @Override
    public void selectAllColleague(List<DoctorInfoUseXbId> doctorList,
                                   boolean isSelectAll) {
        for (DoctorInfoUseXbId info : doctorList) {
            info.setSelect_status(isSelectAll ? DoctorInfo.SELECT_STATUS_SELECTED : DoctorInfo.SELECT_STATUS_NORMAL);
            parseDoctorInfoToSelectPeople(info);
        }
        if (allColleagueFragment != null) {
            allColleagueFragment.refrehAdapter();
        }
        refreshView();

        if (mSelectPeopleList.size() >= 200) {
            showSelectSizeMaxTipDialog();
            return;
        }

    }

    /**
     * Outside group-send mode the right button is the confirm button, so it is disabled while the
     * create request runs; in group-send mode it is select-all and stays usable.
     */
    @Override
    public void showProgress() {
        if (!INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
            if (systemTitle != null) {
                systemTitle.setRightBtnEnable(false);
            }
        }
        showLoadingView(mLoadingView);
    }

    /**
     * Mirrors showProgress by re-enabling the confirm button outside group-send mode and removing
     * the loading view.
     */
    @Override
    public void hideProgress() {
        if (!INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
            if (systemTitle != null) {
                systemTitle.setRightBtnEnable(true);
            }
        }
        dismissLoadingView();
    }

    /**
     * Parses the response data. With a non-empty groupId it writes a PicUrlObject keyed and named
     * by the group id with the returned avatar through XDB.updateOrInsert, then opens the chat and
     * finishes. A null data object or an empty groupId only logs, and the screen stays open.
     */
    @Override
    public void createGroupEnd(String result) {
        JSONObject data = EvtarioHttpRequestUtil.parseDataObject(result);
        if (data != null) {
            final String groupId = data.getString("groupId");
            String groupAvatar = data.getString("groupAvatar");
            if (StringUtil.isEmpty(groupId)) {
                Logger.e("response groupid is null ");
            } else {
                Logger.i("response groupid " + groupId);
                PicUrlObject bVcard = new PicUrlObject(groupId);
                bVcard.setName(groupId);
                bVcard.setPicUrl(groupAvatar);
                XDB.getInstance().updateOrInsert(bVcard, false);
                // Only single-chat mode sets RESULT_OK and posts CreateGroupChatSuccessEvent; the
                // other modes just open the new chat.
                if (INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_SINGLE.equals(mFromType)) {
                    setResult(
                            Activity.RESULT_OK,
                            new Intent());
                    postEventBus(new CreateGroupChatSuccessEvent());
                }
                // 2: group chat
                ActivityType.launchChatActivity(this,
                        2, groupId, mGroupName);
                finish();
            }
        }
    }

    /**
     * Presenter errors are shown as a toast and leave the selection unchanged, so the user can
     * confirm again.
     */
    @Override
    public void setHttpException(String error) {
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void selectPatient(PatientInfoUseXbId info, boolean isHolListClick) {
        // 这个if条件下代表，添加的人总数会超过最多联系人的个数，还没有到达操作极限; 如果用户去点击选中 要弹框提示用户
        if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)
                && !isHolListClick && (info.getSelect_status() == PatientInfo.SELECT_STATUS_NORMAL)
                && (mSelectPeopleList.size() >= 200)) {
            // Same rule as for colleagues: in group-send mode, adding from the list at 200 or more
            // only shows the dialog and changes nothing.
            showSelectSizeMaxTipDialog();
        } else {
            // Same order as selectColleague: the fragment row is refreshed first, then the shared
            // list is synced from the row status.
            clearSearchEditText();
            allPatientFragment.refreshSinglePeople(info);
            parsePatientInfoToSelectPeople(info);
            refreshView();
        }
    }

    /**
     * Patient version of the conversion, tagged "PATIENT"; the role tag is later copied into
     * GroupChatMember and into the roles array that selectNext sends.
     */
    private void parsePatientInfoToSelectPeople(PatientInfoUseXbId info) {
        BasePeopleInfoUseXbId tmpInfo = new BasePeopleInfoUseXbId();
        tmpInfo.setGuid(info.getPatient_guid());
        tmpInfo.setNick_name(info.getName());
        tmpInfo.setAvatar(info.getAvatar());
        tmpInfo.setXbkp_user(info.getXbkp_user());
        tmpInfo.setRole("PATIENT");
        if (info.getSelect_status() == PatientInfo.SELECT_STATUS_SELECTED) {
            if (mSelectPeopleList.contains(tmpInfo)) {
                Logger.i("already has this selected people ");
            } else {
                mSelectPeopleList.add(tmpInfo);
            }
        } else if (info.getSelect_status() == PatientInfo.SELECT_STATUS_NORMAL) {
            if (mSelectPeopleList.contains(tmpInfo)) {
                mSelectPeopleList.remove(tmpInfo);
            } else {
                Logger.i("has no this people no need to remove ");
            }
        }
    }

    @Override
    public void selectAllPatient(List<PatientInfoUseXbId> patientList, boolean isSelectAll) {
        // Same flow as selectAllColleague, applied to patient rows and the patient fragment.
        for (PatientInfoUseXbId info : patientList) {
            info.setSelect_status(isSelectAll ? PatientInfo.SELECT_STATUS_SELECTED : PatientInfo.SELECT_STATUS_NORMAL);
            parsePatientInfoToSelectPeople(info);
        }
        if (allPatientFragment != null) {
            allPatientFragment.refreshAdapter();
        }
        refreshView();
        // As with colleagues, this checks the count after the additions, so the dialog reports the
        // result rather than preventing it.
        if (mSelectPeopleList.size() >= 200) {
            showSelectSizeMaxTipDialog();
            return;
        }
    }

    /**
     * Page 0 holds colleagues and page 1 patients; this order must match the TxListener indices,
     * the select-all handler and refreshTitleUi.
     */
    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        allColleagueFragment = AllColleagueFragment.newInstance();
        fragmentList.add(allColleagueFragment);
        allPatientFragment = AllPatientFragment.newInstance();
        fragmentList.add(allPatientFragment);

        int defaultIndexPage = 0;
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(defaultIndexPage);
        // The listener fires only on later page changes, so mCurrentIndex keeps its default 0,
        // which matches the default page.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Tab click handler that only moves the pager; onPageSelected then updates the title, so tab
     * taps and swipes follow one path.
     */
    public class TxListener implements View.OnClickListener {
        private final int index;

        public TxListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once when the listener is built in initViewPager, from the offset and bmpW
         * values at that moment.
         */
        private final int one = offset * 2 + bmpW;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Logger.i("onPageScrollStateChanged do nothing");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            Logger.i("onPageScrolled do nothing");
        }

        /**
         * Records the new page in currIndex and calls refreshTitleUi, which checks the matching
         * tab and, in group-send mode, restores that page's select-all label.
         */
        @Override
        public void onPageSelected(int arg0) {
            Animation animation = new TranslateAnimation(currIndex * one, one
                    * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(200);
            refreshTitleUi(arg0);

        }

    }


    /**
     * In group-chat-settings mode every chosen person is copied into a GroupChatMember and
     * returned as a parcelable list under INTENT_KEY_MEMBERS. Every other mode rebuilds the name
     * and ids and asks the presenter to create a group, whose result arrives in createGroupEnd.
     */
    private final View.OnClickListener selectMemberOkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (INTENT_VALUE_FROM_TYPE_ADD_PEOPLE_GROUP.equals(mFromType)) {
                ArrayList<GroupChatMember> selectNewMember = new ArrayList<GroupChatMember>();
                for (BasePeopleInfoUseXbId peopleInfo : mSelectPeopleList) {
                    GroupChatMember tmpMember = new GroupChatMember();
                    tmpMember.setAvatar(peopleInfo.getAvatar());
                    tmpMember.setRole(peopleInfo.getRole());
                    tmpMember.setGuid(peopleInfo.getGuid());
                    tmpMember.setNickName(peopleInfo.getNick_name());
                    tmpMember.setXbId(peopleInfo.getXbkp_user());
                    tmpMember.setGroupRole("30");

                    selectNewMember.add(tmpMember);
                }
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(INTENT_KEY_MEMBERS, selectNewMember);
                resultIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            } else {
                initGroupName();
                mPresenter.createGroup(mGroupName, mSelectMemeberXbIds);
            }
        }
    };

    /**
     * Flips the flag of the visible page only, asks that page's fragment to select or clear all,
     * and relabels the button from the new flag; an mCurrentIndex other than 0 or 1 does nothing.
     */
    private final View.OnClickListener selectAllClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCurrentIndex == 0) {
                isFirstPageSelectAll = isFirstPageSelectAll ? false : true;
                if (allColleagueFragment != null) {
                    allColleagueFragment
                            .selectAllPeople(isFirstPageSelectAll);
                }
                refreshRightTitle(isFirstPageSelectAll);
            } else if (mCurrentIndex == 1) {
                isSecondPageSelecAll = isSecondPageSelecAll ? false : true;
                if (allPatientFragment != null) {
                    allPatientFragment
                            .selectAllPeople(isSecondPageSelecAll);
                }
                refreshRightTitle(isSecondPageSelecAll);
            }
        }
    };

    /**
     * Shows the revert-all label when the page is in select-all state and select-all otherwise,
     * reattaching the same listener each time.
     */
    private void refreshRightTitle(boolean isSelectAll) {
        systemTitle.setRightBtn(
                isSelectAll ? getString(R.string.label_select_revert_all) : getString(R.string.label_select_all),
                selectAllClickListener);
    }

    /**
     * The parameter shadows the currIndex field; the value is stored in mCurrentIndex, and an
     * index other than 0 or 1 only logs.
     */
    private void refreshTitleUi(int currIndex) {
        mCurrentIndex = currIndex;
        if (currIndex == 0) {
            if (systemTitle.getLeftRadioBtn() != null) {
                systemTitle.getLeftRadioBtn().setChecked(true);
            }
            if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
                refreshRightTitle(isFirstPageSelectAll);
            }
        } else if (currIndex == 1) {
            if (systemTitle.getRightRadioBtn() != null) {
                systemTitle.getRightRadioBtn().setChecked(true);
            }
            if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
                refreshRightTitle(isSecondPageSelecAll);
            }
        } else {
            Logger.e("have no this current index " + currIndex);
        }
    }

    /**
     * Splits the existing group members from the intent by role into doctor and patient rows and
     * hands each list to its fragment; members with any other role are skipped. Nothing is passed
     * when the list is null or empty.
     */
    private void addPeopleFromGroupChatSettings() {
        ArrayList<GroupChatMember> memberList = getIntent()
                .getExtras()
                .getParcelableArrayList(INTENT_KEY_MEMBERS);
        ArrayList<DoctorInfoUseXbId> intentColleagueList = new ArrayList<DoctorInfoUseXbId>();
        ArrayList<PatientInfoUseXbId> intentPatientList = new ArrayList<PatientInfoUseXbId>();
        if (memberList != null && !memberList.isEmpty()) {
            for (GroupChatMember member : memberList) {
                if ("DOCTOR".equals(member.getRole())) {
                    DoctorInfoUseXbId tmpInfo = new DoctorInfoUseXbId();
                    tmpInfo.setDoctor_guid(member.getGuid());
                    tmpInfo.setDoctor_name(member.getNickName());
                    tmpInfo.setXbkp_user(member.getXbId());
                    tmpInfo.setAvatar(member.getAvatar());
                    intentColleagueList.add(tmpInfo);
                } else if ("PATIENT".equals(member
                        .getRole())) {
                    PatientInfoUseXbId patientInfo = new PatientInfoUseXbId();
                    patientInfo.setPatient_guid(member.getGuid());
                    patientInfo.setName(member.getNickName());
                    patientInfo.setXbkp_user(member.getXbId());
                    patientInfo.setAvatar(member.getAvatar());
                    intentPatientList.add(patientInfo);
                }
            }
            allColleagueFragment.setIntentColleagueList(intentColleagueList);
            allPatientFragment.setIntentPatientList(intentPatientList);
        }
    }

    /**
     * Preloads the single-chat partner into the fragment that matches their role; any other role,
     * or no member, passes nothing.
     */
    private void addPeopleFromSingleChatSettings() {
        GroupChatMember member = getIntent().getExtras().getParcelable(INTENT_KEY_MEMBERS);
        if (member != null) {
            if ("DOCTOR".equals(member.getRole())) {
                DoctorInfoUseXbId doctorInfo = new DoctorInfoUseXbId();
                doctorInfo.setDoctor_guid(member.getGuid());
                doctorInfo.setDoctor_name(member.getNickName());
                doctorInfo.setXbkp_user(member.getXbId());
                doctorInfo.setAvatar(member.getAvatar());
                allColleagueFragment.setIntentColleague(doctorInfo);
            } else if ("PATIENT".equals(member.getRole())) {
                PatientInfoUseXbId patientInfo = new PatientInfoUseXbId();
                patientInfo.setPatient_guid(member.getGuid());
                patientInfo.setName(member.getNickName());
                patientInfo.setXbkp_user(member.getXbId());
                patientInfo.setAvatar(member.getAvatar());
                allPatientFragment.setIntentPatient(patientInfo);
            }
        }
    }

    /**
     * With picks, the search box gets the width left after the avatar row, clamped to a minimum:
     * screen width minus n item widths, minus n+1 gaps, minus two outer paddings, minus 80. With a
     * 1080 screen, item 100, gap 10, padding 20 and minimum 300, three picks give
     * 1080-300-40-40-80 = 620, and eight give 70, which is raised to 300.
     */
    private void refreshView() {
        if (mSelectPeopleList != null && !mSelectPeopleList.isEmpty()) {
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();// 屏幕的宽度
            ViewGroup.LayoutParams lp = search_et.getLayoutParams();
            int listSize = mSelectPeopleList.size();
            int headerIconWidth = listSize * getResources().getDimensionPixelSize(R.dimen.doctor_select_people_hor_item_width);
            int spaceWidth = (listSize + 1) * getResources().getDimensionPixelSize(R.dimen.doctor_select_people_hor_item_padding_left_right);
            int changeWidth = width - headerIconWidth - spaceWidth - 2 * getResources().getDimensionPixelSize(R.dimen.doctor_select_people_hor_padding_left_right) - 80;
            int searhEditMinWidth = getResources().getDimensionPixelSize(R.dimen.doctor_select_people_hor_search_width);
            if (changeWidth < searhEditMinWidth) {
                changeWidth = searhEditMinWidth;
            }
            lp.width = changeWidth;
            search_et.setLayoutParams(lp);
            hlv.setVisibility(View.VISIBLE);
            mHorSelectedAdapter.alertData(mSelectPeopleList);
            // Scrolling to position size, one past the last index, brings the newest avatar at the
            // end into view.
            hlv.smoothScrollToPosition(mSelectPeopleList.size());

            // The count is shown on the next bar in group-send mode and on the confirm button
            // otherwise, where any pick also enables the button.
            if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
                if (mNextTv != null) {
                    mNextTv.setText(getString(com.seldafen.R.string.next) + "(" + mSelectPeopleList.size() + ")");
                }
            } else {
                systemTitle.setRightBtnEnable(true);
                systemTitle.setRightBtn(getString(R.string.ok) + "(" + mSelectPeopleList.size() + ")", selectMemberOkClickListener);
            }
        } else {
            // With no picks, the search box returns to full width, the avatar row is hidden, and
            // the confirm button is reset to its plain label with false passed in.
            ViewGroup.LayoutParams lp = search_et.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            search_et.setLayoutParams(lp);
            hlv.setVisibility(View.GONE);

            if (INTENT_VALUE_FROM_TYPE_GROUP_SEND_MESSAGE.equals(mFromType)) {
                if (mNextTv != null) {
                    mNextTv.setText(getString(com.seldafen.R.string.next));
                }
            } else {
                systemTitle.setRightBtn(getString(R.string.ok), false, selectMemberOkClickListener);
            }
        }
    }

    /**
     * The dialog is built once with the first message and reused; later calls replace its text and
     * show it again, so the count stays current. The format arguments are the limit 200 and the
     * current list size.
     */
    private void showSelectSizeMaxTipDialog() {
        String message;
        if (isSelectResendPeople) {
            message = String.format(getString(R.string.label_resend_select_all_size_than), 200, mSelectPeopleList.size());
        } else {
            message = String.format(getString(R.string.label_select_all_size_than), 200, mSelectPeopleList.size());
        }

        if (tipsDialog == null) {
            tipsDialog = MyDialogFactory.getDialogFactory().showCommonDialog(this, message, getString(R.string.dialog_i_know), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsDialog.dismiss();
                }
            }, null, 0, R.color.text_enable_color);
        } else {
            MyDialogFactory.updateMessage(tipsDialog, message);
            tipsDialog.show();
        }
    }

    /**
     * Sets the base activity's message back to null once the resend loop has finished.
     */
    private void revertBaseActivityMessage() {
        setmMessage(null);
    }

    /**
     * On confirm, it dismisses the dialog and starts a background thread that sends through
     * clickToSendMessage to each chosen person as a single chat. Meanwhile the UI thread shows the
     * sent toast, posts ResendOtherPeopleEndEvent and finishes, without waiting for the thread.
     */
    protected void showResendTipDialog() {
        String content = createResendDialogContent();

        mTipsDialog = MyDialogFactory.getDialogFactory().showCommonDialog(
                mContext,
                null,
                content,
                getString(R.string.cancel),
                getString(R.string.ok),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTipsDialog.dismiss();

                        // 发送
                        final List<BasePeopleInfoUseXbId> selectPeopleList = mSelectPeopleList;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < selectPeopleList
                                        .size(); i++) {
                                    BasePeopleInfoUseXbId info = selectPeopleList
                                            .get(i);
                                    RecentChat tmpChat = new RecentChat(
                                            info.getXbkp_user());
                                    // 1: single chat
                                    tmpChat.setActivityType(1);
                                    tmpChat.setName(info.getNick_name());
                                    SelectGroupSelectActivity.this
                                            .clickToSendMessage(tmpChat);
                                }
                                revertBaseActivityMessage();
                            }
                        }).start();

                        ToastUtil.getInstance(SelectGroupSelectActivity.this)
                                .makeText(
                                        getString(R.string.toast_msg_already_send));
                        EventBus.getDefault().post(new ResendOtherPeopleEndEvent());
                        finish();
                    }
                },
                0
                , 0);

    }


    /**
     * Takes a View so it can act as a click handler for the next bar. More than 200 picks shows
     * the limit dialog, so exactly 200 proceeds. Resend mode asks for confirmation. Otherwise it
     * starts GroupSendActivity with the ids, roles and joined names. An empty selection shows a
     * toast whose wording depends on the mode.
     */
    public void selectNext(View v) {
        if (mSelectPeopleList != null && !mSelectPeopleList.isEmpty()) {
            if (mSelectPeopleList.size() > 200) {
                showSelectSizeMaxTipDialog();
                return;
            }
            if (isSelectResendPeople) {
                showResendTipDialog();
                return;
            }

            Bundle bd = new Bundle();
            // ids and roles are parallel arrays: entry i in each describes the same person, in the
            // order of mSelectPeopleList.
            String ids[] = new String[mSelectPeopleList.size()];
            String roles[] = new String[mSelectPeopleList.size()];
            BasePeopleInfoUseXbId info;
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < mSelectPeopleList.size(); i++) {
                info = mSelectPeopleList.get(i);
                ids[i] = info.getGuid();
                roles[i] = info.getRole();
                if (name.length() > 0) {
                    name.append(getString(R.string.split));
                }
                name.append(info.getNick_name());
            }

            bd.putStringArray("group_send_ids", ids);
            bd.putStringArray("group_send_roles", roles);
            bd.putString("group_send_name", name.toString());
            startActivityBase(GroupSendActivity.class, bd);
            return ;
        } else {
            if (isSelectResendPeople) {
                ToastUtil.getInstance(this)
                        .makeText(R.string.resend_select_null_tip);
            } else {
                ToastUtil.getInstance(this).makeText(
                        R.string.label_select_null_tips);
            }
            return;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // A GroupSendSucRefreshEvent closes this picker as well; every other event goes to the
        // base class.
        if (event instanceof GroupSendSucRefreshEvent) {
            finish();
        } else
            super.onEventMainThread(event);
    }

    /**
     * Joins up to RESEND_MAX_COUNT nicknames with the split string and inserts them, with the full
     * count, into the resend prompt. Five people A to E give "A, B, C, D" (using the split string)
     * and "5"; an empty list gives an empty name part and "0".
     */
    private String createResendDialogContent() {
        int count = 0;
        StringBuilder stringBuilder = new StringBuilder();
        if (mSelectPeopleList == null || mSelectPeopleList.isEmpty()) {
            Logger.i(TAG, "mSelectPeopleList is null or empty");
        } else {
            count = mSelectPeopleList.size();
            String split = getString(R.string.split);
            int len = mSelectPeopleList.size() <= RESEND_MAX_COUNT ? mSelectPeopleList
                    .size() : RESEND_MAX_COUNT;
            for (int i = 0; i < len; i++) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(mSelectPeopleList.get(i).getNick_name());
                } else {
                    stringBuilder.append(split).append(
                            mSelectPeopleList.get(i).getNick_name());
                }
            }
        }
        return getString(R.string.resend_prompt, stringBuilder.toString(),
                String.valueOf(count));
    }
}
