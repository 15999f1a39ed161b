/*
 * Row view for one DoctorTalk. init discards existing children, inflates the doctor_talk_item
 * layout, caches its title and subtitle views and binds the current item through setUI.
 * setDoctorTalk rebinds without inflating again, which is the path recycled adapter rows take.
 */
package com.health.doctor.doctortalk.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtario.appbase.bean.DoctorTalk;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class DoctorTalkItemView extends SNSItemView {

    private DoctorTalk mDoctorTalk;
    private TextView mDoctorTalkTitle;
    private TextView mDoctorTalkSubTitle;

    /**
     * Builds the children here; init runs again from onFinishInflate when inflated from XML.
     */
    public DoctorTalkItemView(Context context) {
        super(context);
        init();
    }

    public DoctorTalkItemView(Context context, DoctorTalk doctorTalk) {
        super(context);
        // The item is stored before init so the first setUI call already has data to bind.
        mDoctorTalk = doctorTalk;
        init();
    }

    public void setDoctorTalk(DoctorTalk doctorTalk) {
        mDoctorTalk = doctorTalk;
        setUI();
    }

    public DoctorTalk getDoctorTalk() {
        return mDoctorTalk;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Because init removes all children first, XML-inflated content is replaced by the
        // doctor_talk_item layout rather than duplicated.
        init();
    }

    private void init() {
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_talk_item, null);
        addView(convertView);
        mDoctorTalkTitle = (TextView) convertView.findViewById(R.id.doctor_talk_title);
        mDoctorTalkSubTitle = (TextView) convertView.findViewById(R.id.doctor_talk_subtitle);
        setUI();
    }

    private void setUI() {
        // A null item only logs, so the views keep whatever text they had; a recycled row passed
        // null still shows its previous talk.
        if (mDoctorTalk == null) {
            Logger.e("Remark is null");
        } else {
            // Empty values are written as empty strings so a recycled row never keeps a previous
            // item's title or subtitle.
            if (TextUtils.isEmpty(mDoctorTalk.getTalkTitle())) {
                mDoctorTalkTitle.setText("");
            } else {
                mDoctorTalkTitle.setText(mDoctorTalk.getTalkTitle());
            }

            if (TextUtils.isEmpty(mDoctorTalk.getTalkSubTitle())) {
                mDoctorTalkSubTitle.setText("");
            } else {
                mDoctorTalkSubTitle.setText(mDoctorTalk.getTalkSubTitle());
            }
        }
    }

}
