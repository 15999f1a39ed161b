/*
 * Shows a section heading in the patient list. The constructor and onFinishInflate both rebuild
 * the content from the section_view layout and set the stored name, and setSectionName updates the
 * text in place.
 */
package com.health.doctor.myPatient.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;

/**
 * Section View in Patient List
 */
public class SectionView extends SNSItemView {
    @BindView(R.id.section_name)
    TextView mSectionNameView;

    private String mSectionName;

    public SectionView(Context context, final String sectionName) {
        super(context);
        mSectionName = sectionName;
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.section_view, null);
        addView(convertView);
        setUI();
    }

    private void setUI() {
        bindView();
        // There is no null check here, unlike the patient row, so the layout must provide
        // section_name.
        mSectionNameView.setText(mSectionName);
    }

    public void setSectionName(String sectionName) {
        this.mSectionName = sectionName;
        setUI();
    }
}
