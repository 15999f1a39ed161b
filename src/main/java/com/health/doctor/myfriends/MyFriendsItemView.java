/*
 * Renders one patient row: the avatar, the name with filter matches highlighted, and extras that
 * depend on the origin type. Those extras are nothing for types 1 and 2, an accept button for type
 * 3, and time and status for any other type. A checkbox appears in select mode. init builds the
 * children, either from the data constructor or after XML inflation, and setUI fills them from
 * mUser. The filter, type and select-mode setters do not redraw, so setUser must follow them. The
 * checkbox stores the selection in the patient and posts SelectPatientCheckBoxEvent. The accept
 * button posts PatientActionEvent while the patient has no response.
 */
package com.health.doctor.myfriends;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.doctor.bean.PatientInfo;
import com.health.doctor.event.PatientActionEvent;
import com.health.doctor.event.SelectPatientCheckBoxEvent;
import com.evtario.mvp.articlelist.model.TimeInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyFriendsItemView extends SNSItemView {
    /**
     * Any other value, including the default 0, takes the branch that shows accept time and
     * status.
     */
    public static final int FROMTYPE_MY_PAIENT = 1;
    public static final int FROMTYPE_SEARCH_PAIENT = 2;
    public static final int FROMTYPE_NEW_PAIENT = 3;
    private int mFromType;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private TextView tv_status;
    private TextView right_action;
    private CheckBox select_item;
    private PatientInfo mUser;
    private String mFilterStr;
    private boolean mIsSelectModel;

    /**
     * This constructor builds no children. They appear only when onFinishInflate runs init, and
     * with no patient set, setUI just logs.
     */
    public MyFriendsItemView(Context context) {
        super(context);
    }

    public MyFriendsItemView(Context context, PatientInfo user, int fromtype, String filterStr,boolean isSelectModel) {
        super(context);

        this.mUser = user;
        this.mFromType = fromtype;
        this.mFilterStr = filterStr;
        this.mIsSelectModel = isSelectModel;
        init();
    }

    public void setUser(PatientInfo user){
        this.mUser = user;
        setUI();
    }

    public void setSelectModel(boolean isSelectModel) {
        this.mIsSelectModel = isSelectModel;
    }

    public void setFromType(int fromtype){
        this.mFromType = fromtype;
    }

    public void setFilterStr(String filterStr){
        this.mFilterStr = filterStr;
    }

    public PatientInfo getUser(){
        return this.mUser;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init(){
        // Clears previous children, so that a repeated init leaves a single row layout.
        removeAllViews();
        final View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_paient_item,null);
        addView(convertView);
        ivAvatar = (ImageView) convertView.findViewById(R.id.iv_patient_header);
        tvName = (TextView) convertView.findViewById(R.id.tv_patient_name);
        tvTime = (TextView) convertView.findViewById(R.id.patient_time);
        tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        right_action =  (TextView) convertView.findViewById(R.id.right_action);
        select_item = (CheckBox)convertView.findViewById(R.id.select_item);
        // This listener is attached before setUI calls setChecked. Binding a row whose checked
        // state differs therefore fires it, which writes the same value back and posts an event.
        select_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                mUser.setSelected(isChecked);
                EventBusUtils.postEventBus(new SelectPatientCheckBoxEvent());
            }
        });
        right_action.setOnClickListener(rightActionClickListener);
        setUI();
    }

    private void setUI(){
        if(mUser == null){
            Logger.e("mUser is null");
            return;
        }

        String name = mUser.getName();
        // With no filter, the name goes through replaceStrToSpecialChar. With a filter, the raw
        // name is shown with color spans.
        if(StringUtil.isEmpty(mFilterStr)){
            tvName.setText(StringUtil.replaceStrToSpecialChar(name));
        }else{
            if (!StringUtil.isEmpty(name)) {
                SpannableString ss = new SpannableString(name);
                if (!StringUtil.isEmpty(mFilterStr)) {
                    String compilename = mFilterStr;
                    // The filter is matched literally, not as a regular expression
                    Pattern pattern = Pattern.compile(Pattern.quote(compilename));
                    Matcher matcher = pattern.matcher(name);

                    // Every non-overlapping, case-sensitive match is colored. For example, filter
                    // "an" in "Hanan" colors ranges 1–3 and 3–5.
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources()
                                .getColor(R.color.primary)), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvName.setText(ss);
            }
        }

        String url = mUser.getAvatar();
        if(StringUtil.isEmpty(url)){
            ivAvatar.setImageResource(R.drawable.pro_default_160);
        } else {
            displayImage(url, ivAvatar);
        }
        if(mFromType == FROMTYPE_MY_PAIENT || mFromType == FROMTYPE_SEARCH_PAIENT) {
            tvTime.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            right_action.setVisibility(View.GONE);
        } else if(mFromType == FROMTYPE_NEW_PAIENT){
            tvTime.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            right_action.setVisibility(View.VISIBLE);
            refreshRightActionUI();

        }else{
            tvTime.setVisibility(View.VISIBLE);
            tv_status.setVisibility(View.VISIBLE);
            right_action.setVisibility(View.GONE);
            TimeInfo tmpTime = mUser.getAccept_time();
            if(tmpTime != null){
                StringBuilder timeBd = new StringBuilder();
                // The month is stored zero-based. For example, month 2, date 5, hours 9 and
                // minutes 7 give "3月5日9时7分", with no zero padding.
                timeBd.append(tmpTime.getMonth()+1).append('月').append(tmpTime.getDate()).append('日')
                        .append(tmpTime.getHours()).append('时').append(tmpTime.getMinutes()).append('分');
                tvTime.setText(timeBd);
            }
        }

        // The checkbox shows only in select mode, but its checked state always mirrors the
        // patient.
        select_item.setVisibility(mIsSelectModel?View.VISIBLE:View.GONE);
        select_item.setChecked(mUser.isSelected());
    }
    View.OnClickListener rightActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty response means the request is still pending. Once a response is set, taps
            // do nothing.
            if(StringUtil.isEmpty(mUser.getResponse()))
                EventBusUtils.postEventBus(new PatientActionEvent(mUser));
        }
    };

    private void refreshRightActionUI(){
        // An empty response shows the green accept button. Any response shows the transparent
        // "already friend" label.
        if(StringUtil.isEmpty(mUser.getResponse())){
            right_action.setText(mContext.getResources().getString(R.string.new_patient_action_accept));
            right_action.setBackgroundResource(com.seldafen.R.drawable.bg_btn_green);
            right_action.setTextColor(getResources().getColor(R.color.white));
        }else{
            right_action.setText(mContext.getResources().getString(R.string.new_patient_action_already_friend));
            right_action.setBackgroundResource(com.seldafen.R.drawable.bg_btn_transparent);
            right_action.setTextColor(getResources().getColor(com.seldafen.R.color.default_sec_color));
        }
    }
    public void refreshAction(){
        // Marks the patient accepted in memory and restyles the button, so later taps stop posting
        // events.
        mUser.setResponse("accept");
        refreshRightActionUI();
    }
    public void refreshSelected(){
        // Flips the patient's flag and syncs the checkbox. That sync fires the change listener,
        // which posts SelectPatientCheckBoxEvent.
        mUser.setSelected(!mUser.isSelected());
        select_item.setChecked(mUser.isSelected());
    }
}
