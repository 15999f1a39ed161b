/*
 * Screen where the user picks groups for one patient, either by toggling server groups shown as
 * tags or by typing names, and then saves them. onCreate reads the patient id and the preselected
 * groups from the intent and starts loading server groups. refreshGroups builds the tag row and
 * enables Save. Selected tags live in mAddTags, index-aligned with the views in mAddTagLayout, and
 * each one links back to a server tag by position or is marked custom. Saving compares the
 * selection with the original, sends changes with id "0" for new names, and on success returns the
 * new list as the result.
 */
package com.health.doctor.groupset;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.GroupInfo;
import com.health.doctor.bean.GroupListModel;
import com.health.doctor.event.CreatePatientGroupEvent;
import com.health.doctor.groupget.GroupGetPresenter;
import com.health.doctor.groupget.GroupGetPresenterImpl;
import com.health.doctor.groupget.GroupGetView;
import com.health.doctor.widget.FlowLayout;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class GroupSetActivity extends DoctorBaseActivity implements  GroupGetView, GroupSetView {

    private SystemTitle mSystemTitle;
    private FlowLayout mTagLayout;
    private FlowLayout mAddTagLayout;

    /**
     * Intent extra key used both for the preselected groups read in onCreate and for the saved
     * list returned in setGroupsEnd.
     */
    public static final String INTENT_PARAM_KEY_GROUP_ARRAY = "group_array";

    /**
     * Selected tags in display order. Entry i matches child i of mAddTagLayout because doAddText
     * inserts each view at the list size before the add, and doDelText removes the view at the
     * same index.
     */
    private final List<TagItem> mAddTags = new ArrayList<>();

    private EditText mEditText;
    /**
     * Groups the screen was opened with; used to preselect server tags and, on save, to decide
     * whether anything changed.
     */
    private final List<GroupInfo> mOrgGroups=new ArrayList<>();
    /**
     * Groups from the last successful load. Entry i corresponds to child i of mTagLayout, since
     * initLayout adds views in list order. It also supplies ids for selected names.
     */
    private final List<GroupInfo> mGroupsFromServer=new ArrayList<>();
    /**
     * Selection rebuilt on save with resolved ids; setGroupsEnd returns it to the caller.
     */
    private List<GroupInfo> mNewSelectGroups = new ArrayList<>();

    private GroupSetPresenter mGroupSetPresenter;

    private String mPatientGuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_set);
        initTitle();
        mTagLayout=(FlowLayout)findViewById(R.id.tag_layout);
        mAddTagLayout=(FlowLayout)findViewById(R.id.addtag_layout);
        mAddTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewGroup();// 专门处理点击输入框整行空区域的输入 (简单返回键没有触发)
            }
        });
        mEditText = (EditText) findViewById(R.id.add_edit);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                //actionId是回车的时候是 6
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 回车 新起一行显示
                    showNewGroup();
                    flag = true;
                }
                // Only the Done action is consumed; other editor actions fall through to default
                // handling.
                return flag;
            }
        });
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                //如果是del按下，判断输入框的内容是否为空，若为空则删除结构里面一项tag
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String content = mEditText.getText().toString();
                    int textLen = content.length();
                    // 当前内容为空，可以进行delete tag的操作
                    if (textLen <= 0) {
                        if ((mAddTags != null) && !mAddTags.isEmpty()) {
                            int cnt = mAddTags.size();
                            TagItem item = mAddTags.get(cnt-1);
                            TextView preView = item.mView;
                            // Two-step delete on an empty field: the first press marks the last
                            // tag with a trailing " x", and a second press on the marked tag
                            // removes it.
                            if (preView.isActivated()) {
                                // 已经选中，恢复成原文本后执行删除。
                                removePreStr = item.tagText;
                                doDelText(removePreStr);
                                removePreStr = "";
                            } else {
                                removePreStr = preView.getText().toString().trim();

                                // All tags are cleared first, so only the last tag carries the
                                // mark.
                                doResetAddTagsStatus(); // 其他全部复原
                                preView.setText(preView.getText() +" x");
                                preView.setActivated(true);
                            }
                        }
                    }
                }
                // Always false, so the delete key still reaches the edit text after this handling.
                return flag;
            }
        });
        // Without extras the patient id stays null, which blocks sending on save, and the original
        // selection stays empty.
        Bundle intentBd=getIntent().getExtras();
        if(intentBd!=null){

            mPatientGuid= intentBd.getString("patient_id");
            ArrayList<GroupInfo> tmpArray=(ArrayList<GroupInfo>)intentBd.getSerializable(INTENT_PARAM_KEY_GROUP_ARRAY);
            if(tmpArray!=null)
                 mOrgGroups.addAll(tmpArray);
        }

        // Save is disabled in initTitle and only enabled by refreshGroups after a successful
        // reply; a failed load leaves it disabled.
        GroupGetPresenter presenter = new GroupGetPresenterImpl(this,this);

        presenter.getGroupArray();
        mGroupSetPresenter = new GroupSetPresenterImpl(this,this);
    }


    // 点击右上角保存
    private final View.OnClickListener saveGroupSetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAddTags != null) {
                // 判断回调值与原来值是否存在差异
                boolean isUpdate = false;
                // Tag names are unique because showNewGroup and doAddText skip duplicates, so
                // equal sizes plus every tag found in mOrgGroups means the same set. Example:
                // original A,B with tags A,C finds no C, so the selection counts as changed.
                if (mAddTags.size() == mOrgGroups.size()) {
                    // 说明使用的服务器端组，判断服务器组内容与输入的内容是否相同。
                    for (TagItem item : mAddTags) {
                        GroupInfo tmpInfo = new GroupInfo();
                        tmpInfo.setGroup_name(item.tagText);

                        // The lookup uses a GroupInfo that holds only the name, so it matches only
                        // if GroupInfo.equals treats such an instance as equal to the stored one.
                        int tmpIndex = mOrgGroups.indexOf(tmpInfo);
                        if (tmpIndex == -1) {
                            // 当前输入的值在老的组内不能找到，那么这个组是新加的
                            isUpdate = true;
                            break;
                        }
                    }
                } else {
                    // 直接看成是用户修改过输入数据
                    isUpdate = true;
                }

                if (isUpdate) {
                    mNewSelectGroups = new ArrayList<>();
                    for (TagItem item : mAddTags) {
                        GroupInfo tmpInfo = new GroupInfo();
                        tmpInfo.setGroup_name(item.tagText);

                        // A name that matches a server group takes that group's id; any other name
                        // gets "0". Example: tags A and Zed, with A on the server under id 5, give
                        // [A/5, Zed/0].
                        int tmpIndex = mGroupsFromServer.indexOf(tmpInfo);
                        if (tmpIndex ==-1) { // 这是一个新建的组，那么id应该是0.
                            tmpInfo.setGroup_id("0");
                            mNewSelectGroups.add(tmpInfo);
                        } else {
                            tmpInfo.setGroup_id(mGroupsFromServer.get(tmpIndex).getGroup_id());
                            mNewSelectGroups.add(tmpInfo);
                        }
                    }

                    // Without a patient id the change is only logged, and the screen stays open.
                    if (!StringUtil.isEmpty(mPatientGuid)) {
                        JSONArray groupArray = new JSONArray();
                        for (GroupInfo info : mNewSelectGroups) {
                            JSONObject tmpInfo = new JSONObject();
                            tmpInfo.put("groupId", info.getGroup_id());
                            tmpInfo.put("groupName", info.getGroup_name());
                            groupArray.add(tmpInfo);
                        }

                        mGroupSetPresenter.setGroupArray(mPatientGuid,groupArray);
                    } else {
                        Logger.e("Group set failed patient id is null");
                    }
                } else  { // 组设置并没有变化。直接退出。
                    finish();
                }

            }
        }
    };

    private void initTitle(){
        mSystemTitle=(SystemTitle)findViewById(R.id.system_title);
        decodeSystemTitle(R.string.title_set_group, backClickListener);
        mSystemTitle.setRightBtn(getString(R.string.save), saveGroupSetClickListener);
        mSystemTitle.setRightBtnEnable(false);

    }


    /**
     * Commits the typed text. It is trimmed, ignored when empty or already a tag, and otherwise
     * matched against server tags by reverseSelection. The field is cleared whenever it held text,
     * duplicates included.
     */
    private void showNewGroup() {
        if (mEditText != null) {
            String text = mEditText.getEditableText().toString().trim();
            if (text.length() > 0) {
                // 获取第一次出现的位置
                int at = idxTextTag(text);
                // 尚未添加时才选中或新建组
                if (at < 0) {
                    reverseSelection(text);
                }


                mEditText.setText("");
            }
        }
    }

    /**
     * Looks for a server tag whose trimmed text equals the input among the first
     * mGroupsFromServer.size() children of mTagLayout. A match is added as a linked tag with that
     * index and its server tag is activated; no match adds a custom tag with index -1.
     */
    private void reverseSelection(String text) {

        boolean isAlreadyhasGroup = false;
        TextView isAlreadyhasTv = null;
        int selPos = 0;
        for (int i = 0; i < mGroupsFromServer.size(); i++) {
            TextView tv = (TextView)mTagLayout.getChildAt(i);

            // A missing child is logged and skipped, and the scan goes on.
            if (tv == null) {
                Logger.e("reversSelection group textView is null ");
                continue;
            }
            //获取text
            String tmpStr=tv.getText().toString().trim();
            if(text.equals(tmpStr)) {
                isAlreadyhasGroup = true;
                isAlreadyhasTv = tv;
                selPos = i;
                break;
            }
        }

        if (isAlreadyhasGroup) {
            doResetAddTagsStatus();// 页面状态进行恢复
            boolean bResult = doAddText(text, false, selPos);
            // 更新当前组选中状态
            if (isAlreadyhasTv != null) {
                isAlreadyhasTv.setActivated(bResult);
            }
        } else {
            doAddText(text, true, -1);
        }
    }


    // 是否存在tag，如果存在则返回下标
    private int idxTextTag(String text) {
        // Exact, case-sensitive match on tagText; returns the first index, or -1 when none
        // matches.
        int mTagCnt = mAddTags.size();
        for (int i = 0; i < mTagCnt; i++) {
            TagItem item = mAddTags.get(i);
            if (text.equals(item.tagText))
                return i;
        }
        return -1;
    }

    /**
     * Inflates one toggle tag per server group in list order, so a view's position equals its list
     * index. Groups present in mOrgGroups start activated and are added to the selection.
     */
    private void initLayout(List<GroupInfo> groupList){


                for( int selectedIndex = 0; selectedIndex < groupList.size(); selectedIndex++){
                    final int pos = selectedIndex;
                    GroupInfo info = groupList.get(selectedIndex);
                    final TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text, mTagLayout, false);
                    text.setText(info.getGroup_name());
                    // 数据点击需要处理
                    if (mOrgGroups.contains(info)) {
                        boolean bResult = doAddText(info.getGroup_name(), false, pos);
                        text.setActivated(bResult);
                    }

                    // Toggling on adds the group as a tag linked to this position, and toggling
                    // off removes it by name; doResetAddTagsStatus clears any pending delete mark
                    // first.
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {

                            text.setActivated(!text.isActivated());
                            doResetAddTagsStatus();
                            if (text.isActivated()) {
                                boolean bResult = doAddText(info.getGroup_name(), false, pos);
                                text.setActivated(bResult);
                            } else {
                                doDelText(info.getGroup_name());
                            }

                        }
                    });
                    mTagLayout.addView(text);

        }



    }


    /**
     * Removes the first tag with this exact text from both mAddTags and mAddTagLayout at the same
     * index, and deactivates its server tag when the tag is linked. Unknown text changes nothing,
     * but the edit field is made visible on every call.
     */
    protected void doDelText(String text) {

        int mTagCnt = mAddTags.size(); // 当前选中TAG个数。
        mEditText.setVisibility(View.VISIBLE);
        for (int i = 0; i < mTagCnt; i++) {
            TagItem item = mAddTags.get(i);
            if (text.equals(item.tagText)) {
                mAddTagLayout.removeViewAt(i);
                mAddTags.remove(i);
                if (!item.tagCustomEdit) {
                    // Linked tags carry a non-negative server index, since every call that adds
                    // with custom false passes one.
                    mTagLayout.getChildAt(item.idx).setActivated(false);
                }
                break;
            }
        }
    }

    // custom 表明是自定义数据。
    private boolean doAddText(String text, boolean custom, int idx) {
        // Always true; callers use it to set a server tag's activated state.
        boolean bRet = true;
        int tempIdx = idxTextTag(text);
        // A tag with this text already exists, so it is marked as linked to the given index and no
        // view is added.
        if (tempIdx >= 0) {
            // 已存在则标记为非自定义
            TagItem item = mAddTags.get(tempIdx);
            item.tagCustomEdit = false;
            item.idx = idx;
        } else {
            final int tagCnt = mAddTags.size();
            final TagItem item = new TagItem();
            item.tagText = text;
            item.tagCustomEdit = custom;
            item.idx = idx;
            mAddTags.add(item); // 链表长度和mAddTagLayout一致
            // The view is inflated against mAddTagLayout for its layout params but attached at
            // index tagCnt, which keeps list and view positions aligned.
            final TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.addtag_text, mAddTagLayout, false);
            item.mView = view;

            view.setText(text);
            // The first click clears other marks and marks this tag with a trailing "x"; a click
            // on a marked tag deletes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (view.isActivated()) {
                        doDelText(text);
                    } else {
                        doResetAddTagsStatus(); // 其他全部复原
                        view.setText(view.getText() +"x");
                        view.setActivated(true);
                    }
                }
            });

            //控件初始化完成后，开始为中间的input控件赋值，并且设置位置排在 INDEX0 最后
            mAddTagLayout.addView(view, tagCnt);
        }

        return bRet;
    }

    // 恢复所有已选tag的状态和文本
    protected void doResetAddTagsStatus() {
        // Restoring each label from tagText strips any delete mark added by a click or by the
        // delete key.
        int cnt = mAddTags.size();
        for (int i = 0; i < cnt; i++) {
            TagItem item = mAddTags.get(i);
            item.mView.setActivated(false);
            item.mView.setText(item.tagText);
        }
    }


    /**
     * Text of the tag last marked by the delete key; reset to empty once that tag is removed.
     */
    private String removePreStr = "";

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {

        dismissLoadingView();
    }

    /**
     * Returns the saved selection as a serializable ArrayList under INTENT_PARAM_KEY_GROUP_ARRAY,
     * then posts CreatePatientGroupEvent and closes. The server reply itself is not read.
     */
    @Override
    public void setGroupsEnd(String result) {

        Intent intent = new Intent();
        ArrayList<GroupInfo> tmpInfoList = new ArrayList<>();
        tmpInfoList.addAll(mNewSelectGroups);
        intent.putExtra(INTENT_PARAM_KEY_GROUP_ARRAY, tmpInfoList);

        setResult(RESULT_OK, intent);
        // 用于事件发送
        postEventBus(new CreatePatientGroupEvent());
        finish();
    }

    /**
     * Reads the reply's data object; only a non-empty group list replaces mGroupsFromServer and
     * builds the tags. Save is enabled whenever this runs, even if no groups came back.
     */
    @Override
    public void refreshGroups(String result) {


        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        if (data != null) {
            GroupListModel groupList = JSonUtils.parseObjectWithoutException(data.toJSONString(), GroupListModel.class);
            if (groupList != null && groupList.getList().size() > 0) {
                mGroupsFromServer.clear();
                mGroupsFromServer.addAll(groupList.getList());
                initLayout(mGroupsFromServer);
            }
        }

        if (mSystemTitle != null) {
            mSystemTitle.setRightBtnEnable(true);
        }
    }

    /**
     * Shared error path for both presenters: shows the message as a toast.
     */
    @Override
    public void setHttpException(String msg) {

        ToastUtil.getInstance(this).makeText(msg);
    }
}
