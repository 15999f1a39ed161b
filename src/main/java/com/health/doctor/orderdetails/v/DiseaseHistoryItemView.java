/*
 * Shows one disease-history entry as a title and a body text. init inflates the layout, looks up
 * the two text views and calls setUI. setDiseaseHistory later swaps the entry and refreshes the
 * same views.
 */
package com.health.doctor.orderdetails.v;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.health.doctor.orderdetails.m.DiseaseHistory;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class DiseaseHistoryItemView extends SNSItemView {
    private TextView mHistoryTitle;
    private TextView mHistoryContent;
    private DiseaseHistory mDiseaseHistory;

    /**
     * This constructor does no layout work; the views are set up only if onFinishInflate later
     * calls init.
     */
    public DiseaseHistoryItemView(Context context) {
        super(context);
    }

    public DiseaseHistoryItemView(Context context, DiseaseHistory mItem) {
        super(context);
        mDiseaseHistory = mItem;
        init();
    }

    public void setDiseaseHistory(DiseaseHistory mItem) {
        mDiseaseHistory = mItem;
        setUI();
    }

    public DiseaseHistory getDiseaseHistory() {
        return mDiseaseHistory;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Clearing the children first keeps a second init call from adding a second copy of the
        // layout.
        removeAllViews();
        final View convertView = LayoutInflater.from(mContext).inflate(R.layout.disease_history, null);
        this.addView(convertView);
        mHistoryTitle = (TextView) convertView.findViewById(R.id.history_title);
        mHistoryContent = (TextView) convertView.findViewById(R.id.history_content);
        setUI();

    }

    private void setUI() {
        // setUI relies on init having found the two text views. A null entry is logged and leaves
        // their text untouched.
        if (mDiseaseHistory == null) {
            Logger.e("mDiseaseHistory is null");
            return;
        }

        mHistoryTitle.setText(mDiseaseHistory.getDiseaseCategory());
        StringBuffer sb = new StringBuffer();
        // The body joins the disease list and the extra info on two lines, but only when both are
        // non-empty. If either is empty the placeholder string is shown, so diseases "A" with
        // empty extra info shows the placeholder, not "A".
        if (!TextUtils.isEmpty(mDiseaseHistory.getDiseasesStr()) && !TextUtils.isEmpty(mDiseaseHistory.getExtendInfo()))
            sb.append(mDiseaseHistory.getDiseasesStr()).append("\n").append(mDiseaseHistory.getExtendInfo());
        String value = sb.toString();
        if (TextUtils.isEmpty(value))
            value = mContext.getString(R.string.order_details_condition_history_empty);
        mHistoryContent.setText(value);
    }
}
