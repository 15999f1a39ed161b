/*
 * Shows one cost line as a key text and a value text. The constructor inflates the layout into
 * this view and runs setUI with no data yet, which only logs. setData then stores a CostInfo, and
 * setUI copies its key and value into the two text views.
 */
package com.health.doctor.orderdetails.v;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.orderdetails.m.CostInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PaymentAmountItemView extends SNSItemView {
    @BindView(R.id.key)
    TextView mKeyTextView;
    @BindView(R.id.value)
    TextView mValueTextView;


    private final String TAG = PaymentAmountItemView.class.getSimpleName();

    private CostInfo mCostInfo;

    public PaymentAmountItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.payment_amount_item, this);
        setUI();
    }

    public void setUI() {
        // bindView runs before every use of the two text views, including the first call from
        // init.
        bindView();
        // A null entry leaves the text views as they were.
        if (mCostInfo == null) {
            Logger.e(TAG, "mCostInfo is null!");
            return;
        } else {
            // An empty key or value clears the view's previous text, so a reused row does not show
            // an old entry.
            if (!TextUtils.isEmpty(mCostInfo.getKey()))
                mKeyTextView.setText(mCostInfo.getKey());
            else
                mKeyTextView.setText("");

            if (!TextUtils.isEmpty(mCostInfo.getValue()))
                mValueTextView.setText(mCostInfo.getValue());
            else
                mValueTextView.setText("");
        }

    }

    public CostInfo getData() {
        return mCostInfo;
    }

    /**
     * The shown entry changes only here, and it is redrawn at once.
     */
    public void setData(CostInfo costInfo) {
        mCostInfo = costInfo;
        setUI();
    }
}
