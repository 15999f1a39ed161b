/*
 * Shows one remark as a row and turns taps on the row into EventBus posts that carry the remark
 * and a number for the action. init() inflates the row layout, looks up its child views and ends
 * in setUI(). setUI() fills the text and check state from mRemark, shows either the checkbox or
 * the edit panel according to mFromType, and attaches the click listeners. setRemark() runs
 * setUI() again for a new remark. setFromType() only stores the mode, so the new mode shows at the
 * next setUI() call.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.bean.Remark;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import de.greenrobot.event.EventBus;

/**
 * One remark row. The layout is built by init(), either from a constructor or after XML
 * inflation. mFromType chooses between a checkbox and an edit panel.
 */
public class RemarkItemView extends SNSItemView {
    private CheckBox mCheckBox;
    private TextView mRemarkTextView;
    private Remark mRemark;
    private int mFromType;
    private LinearLayout mEditRemarkPanel;
    private TextView mModifyRemark;
    private TextView mDeleteRemark;

    public RemarkItemView(Context context) {
        super(context);
        init();
    }

    /**
     * mRemark and mFromType are assigned before init() because init() ends in setUI(), which reads
     * both. The one-argument constructor leaves mRemark null, so its setUI() only logs.
     */
    public RemarkItemView(Context context, Remark remark, int fromType) {
        super(context);
        this.mRemark = remark;
        mFromType = fromType;
        init();
    }

    public void setRemark(Remark remark) {
        this.mRemark = remark;
        setUI();
    }

    public Remark getRemark() {
        return mRemark;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Removing any existing children first means a repeated init() replaces the row instead of
        // adding a second copy beside it.
        this.removeAllViews();
        // Because the parent is null, the inflated root has no layout params, so addView() gives
        // it the container's default params.
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.remark_item, null);
        this.addView(convertView);

        mCheckBox = (CheckBox) convertView.findViewById(R.id.check);
        mRemarkTextView = (TextView) convertView.findViewById(R.id.remark);

        mEditRemarkPanel = (LinearLayout) convertView.findViewById(R.id.edit_remark_panel);
        mModifyRemark = (TextView) convertView.findViewById(R.id.modify_remark);
        mDeleteRemark = (TextView) convertView.findViewById(R.id.delete_remark);

        setUI();
    }

    private void setUI() {
        if (null == mRemark) {
            Logger.e("Remark is null");
        } else {
            // An empty remark clears the text view, so a reused row does not keep its earlier
            // text.
            if (!TextUtils.isEmpty(mRemark.getRemark())) {
                mRemarkTextView.setText(mRemark.getRemark());
            } else {
                mRemarkTextView.setText("");
            }
            // The check state is read from the model on every bind, so a reused row shows the new
            // remark's selection and not the old one.
            mCheckBox.setChecked(mRemark.isSelected());
            // 1: reuse mode (selectable), 2: manage mode (editable)
            if (RemarkContact.REMART_TYPE_SELECT == mFromType) {
                mCheckBox.setVisibility(View.VISIBLE);
                mEditRemarkPanel.setVisibility(View.GONE);
            } else if (RemarkContact.REMART_TYPE_EDIT == mFromType) {
                // INVISIBLE hides the checkbox but keeps its space in the row. An mFromType that
                // matches neither constant leaves both views as the layout defines them.
                mCheckBox.setVisibility(View.INVISIBLE);
                mEditRemarkPanel.setVisibility(View.VISIBLE);
            }

            // The listeners are set again on each setUI(), and each reads the field mRemark when
            // clicked, so it posts the remark bound at that moment. By the time onClick runs the
            // box has already toggled, so isChecked() gives the new state: 1 is posted when it
            // became checked and 5 when it became unchecked.
            mCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckBox.isChecked()) {
                        EventBus.getDefault().post(new RemarkEvent(mRemark, 1));
                    } else {
                        EventBus.getDefault().post(new RemarkEvent(mRemark, 5));
                    }
                }
            });
            mModifyRemark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The modify action posts code 3.
                    EventBus.getDefault().post(new RemarkEvent(mRemark, 3));
                }
            });
            mDeleteRemark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete action posts code 4.
                    EventBus.getDefault().post(new RemarkEvent(mRemark, 4));
                }
            });
        }
    }

    /**
     * Nothing is redrawn here. Call this before setRemark() or init() so that the next setUI()
     * uses the new mode.
     */
    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }
}
