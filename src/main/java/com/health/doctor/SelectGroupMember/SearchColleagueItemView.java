/*
 * Draws one colleague row: name, avatar and a selection icon, with every match of the search text
 * in the name colored. The three-argument constructor inflates and draws at once. setDcotorInfo
 * redraws, while setFilterStr only stores the text for the next redraw.
 */
package com.health.doctor.SelectGroupMember;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.doctor.bean.DoctorInfo;
import com.health.doctor.bean.DoctorInfoUseXbId;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchColleagueItemView extends SNSItemView {

    private DoctorInfoUseXbId mDoctorInfo;
    private TextView patient_name;
    private ImageView iv_patient_header;
    private ImageView select_item;
    private String mFilterStr;

    /**
     * Builds no children itself; they appear only when onFinishInflate runs.
     */
    public SearchColleagueItemView(Context context) {
        super(context);
    }

    public SearchColleagueItemView(Context context, DoctorInfoUseXbId info, String filter) {
        super(context);
        mDoctorInfo = info;
        mFilterStr = filter;
        init();
    }

    public void setFilterStr(String filterStr) {
        mFilterStr = filterStr;
    }

    public void setDcotorInfo(DoctorInfoUseXbId info) {
        mDoctorInfo = info;
        setUI();
    }

    public DoctorInfoUseXbId getDoctor() {
        return mDoctorInfo;
    }

    /**
     * When inflated from XML, no doctor is set yet, so the setUI inside init only logs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Clearing first keeps repeated init calls from stacking copies of the row layout.
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_all_paient_item, null);
        patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
        iv_patient_header = (ImageView) convertView.findViewById(R.id.iv_patient_header);
        select_item = (ImageView) convertView.findViewById(R.id.select_item);
        addView(convertView);
        setUI();
    }

    private void setUI() {
        // With no doctor the row keeps whatever it showed before and only logs.
        if (null == mDoctorInfo) {
            Logger.e("mUser is null");
        } else {
            String name = mDoctorInfo.getDoctor_name();
            if(StringUtil.isEmpty(mFilterStr)) {
                patient_name.setText(name);
            } else if (!StringUtil.isEmpty(name)) {
                SpannableString ss = new SpannableString(name);
                if (!StringUtil.isEmpty(mFilterStr)) {
                    String compilename = mFilterStr;
                    // Pattern.quote makes the search text literal, so "." or "(" match only
                    // themselves; matching is case-sensitive and non-overlapping. Filter "n" in
                    // "Anna" colors [1,2) and [2,3), while "aa" in "aaa" colors only [0,2).
                    Pattern pattern = Pattern.compile(Pattern.quote(compilename));
                    Matcher matcher = pattern.matcher(name);
                    while (matcher.find()) {
                        // 得到匹配到关键字的下标
                        int start = matcher.start();
                        int end = matcher.end();
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary)), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                patient_name.setText(ss);
            }
            String url = mDoctorInfo.getAvatar();
            // An empty avatar URL shows the default picture; otherwise SNSItemView's displayImage
            // loads it.
            if (StringUtil.isEmpty(url)) {
                iv_patient_header.setImageResource(R.drawable.pro_default_160);
            } else {
                displayImage(url, iv_patient_header);
            }
            refreshCheckUi();
        }
    }
    // select status: 1 selected, 2 disabled, otherwise not selected
    private void refreshCheckUi() {
        // setUI calls this only after its null check, but setSelectStatus does not, so a doctor
        // must already be set.
        if(mDoctorInfo.getSelect_status() == DoctorInfo.SELECT_STATUS_SELECTED) {
            select_item.setImageResource(R.drawable.select_selected);
        } else if(mDoctorInfo.getSelect_status() == DoctorInfo.SELECT_STATUS_ENABLE) {
            select_item.setImageResource(R.drawable.select_enable);
        } else {
            select_item.setImageResource(R.drawable.select_normal);
        }
    }
    /**
     * Updates only the icon after a caller changes the doctor's select status, without redrawing
     * the name or avatar.
     */
    public void setSelectStatus() {
        refreshCheckUi();
    }

}
