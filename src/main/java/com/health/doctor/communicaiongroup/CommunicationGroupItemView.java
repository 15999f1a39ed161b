/*
 * Draws one row of the group list: an icon, a title and a prompt indicator chosen by the row's
 * group type. The two-argument constructor inflates the row layout and caches its icon, title and
 * prompt views, and setCommunicationGroup rebinds a recycled row. Both paths end in setUI, which
 * dispatches to one of four per-type setters. Patient rows read the new patient count, and
 * assistant rows read the avatar and name from AppSharedPreferencesHelper, on every redraw.
 */
package com.health.doctor.communicaiongroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.doctor.bean.CommunicationGroup;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class CommunicationGroupItemView extends SNSItemView {
    private static final String TAG = CommunicationGroupItemView.class.getSimpleName();
    private CommunicationGroup mCommunicationGroup;
    private ImageView mGroupIcon;
    private TextView mGroupTitle;
    private TextView mGroupPrompt;


    /**
     * Does not inflate the layout, so the cached child views stay null; the adapter only uses the
     * two-argument constructor.
     */
    public CommunicationGroupItemView(Context context) {
        super(context);
    }

    public CommunicationGroupItemView(Context context, CommunicationGroup group) {
        this(context);
        mCommunicationGroup = group;
        init();
    }


    private void init() {
        // Inflated with no parent and then added, so the row content sits inside this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.communication_group_item,null);
        addView(view);

        mGroupIcon = (ImageView) view.findViewById(R.id.group_photo);
        mGroupTitle = (TextView) view.findViewById(R.id.group_title);
        mGroupPrompt = (TextView) view.findViewById(R.id.group_prompt);

        setUI();
    }

    public CommunicationGroup getCommunicationGroup() {
        return mCommunicationGroup;
    }

    public void setCommunicationGroup(CommunicationGroup communicationGroup) {
        mCommunicationGroup = communicationGroup;
        setUI();
    }

    private void setUI() {
        if (mCommunicationGroup == null){
            Logger.e(TAG,"mCommunicationGroup is null");
        }else{
            // Hidden first on every redraw so that a recycled row does not keep the prompt shown
            // for an earlier patient row.
            mGroupPrompt.setVisibility(View.INVISIBLE);
            if (mCommunicationGroup.isPatientGroup()){
                setPatientUI();
            }else if (mCommunicationGroup.isColleagueGroup()){
                setColleagueUI();
            }else if (mCommunicationGroup.isAssistantGroup()){
                setAssistantUI();
            }else if (mCommunicationGroup.isDepartmentPhoneGroup()){
                setDepartmentPhoneUI();
            }else{
                // Unknown types keep the hidden prompt and whatever icon and title the view
                // already had.
                Logger.d(TAG,"Communication group type may be error.type="+mCommunicationGroup.getGroupType());
            }
        }
    }

    /**
     * 设置患者UI
     */
    private void setPatientUI(){
        if (AppSharedPreferencesHelper.getNewPatientCount(getContext()) > 0){
            mGroupPrompt.setVisibility(View.VISIBLE);
        }
        mGroupIcon.setImageResource(R.drawable.icon_paitent);
        mGroupTitle.setText(R.string.communication_group_patients);
    }

    /**
     * 设置医生UI
     */
    private void setColleagueUI(){
        mGroupIcon.setImageResource(R.drawable.icon_doctor_colleague);
        mGroupTitle.setText(R.string.communication_group_doctors);
    }

    /**
     * 设置助理UI
     */
    private void setAssistantUI(){
        String assistantAvatar = AppSharedPreferencesHelper.getAssistantAvatar();
        ImageUtils.setAvatar(assistantAvatar,mGroupIcon,com.seldafen.R.drawable.icon_taogu_assistant);

        // The title comes from the stored assistant name, not from the group's name, and falls
        // back to a string resource when that name is empty.
        String assistantName = AppSharedPreferencesHelper.getAssistantName();
        if (TextUtils.isEmpty(assistantName)){
            mGroupTitle.setText(R.string.assistant_title);
        }else{
            mGroupTitle.setText(assistantName);
        }
    }

    /**
     * 设置部门电话UI
     */
    private void setDepartmentPhoneUI(){
        mGroupIcon.setImageResource(R.drawable.icon_department_phone);
        mGroupTitle.setText(R.string.communication_group_department_phone);
    }
}
