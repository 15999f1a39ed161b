/*
 * Shows one remark's text in a row with no controls. The remark comes from the constructor or
 * setRemark(), and init() inflates the layout and fills it through setUI().
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtario.appbase.bean.Remark;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class AppendRemarkItemView extends SNSItemView {
    private TextView mRemarkTextView;
    private Remark mRemark;

    public AppendRemarkItemView(Context context) {
        super(context);
        init();
    }

    public AppendRemarkItemView(Context context, Remark remark) {
        super(context);
        // Set before init() because init() ends in setUI(), which reads mRemark.
        this.mRemark = remark;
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
        // Removing existing children first means a repeated init() replaces the row instead of
        // stacking a second one.
        this.removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.append_remark_item, null);
        this.addView(convertView);

        mRemarkTextView = (TextView) convertView.findViewById(R.id.remark);
        setUI();
    }

    private void setUI() {
        if (null == mRemark) {
            // A null remark only logs, and the text view keeps whatever it showed before.
            Logger.e("Remark is null");
        } else {
            // An empty remark clears the text view, so a reused row does not keep its earlier
            // text.
            if (!TextUtils.isEmpty(mRemark.getRemark())) {
                mRemarkTextView.setText(mRemark.getRemark());
            } else {
                mRemarkTextView.setText("");
            }
        }
    }
}
