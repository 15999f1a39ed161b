/*
 * A list-row view that shows one KeyValue pair in two text fields. The constructor inflates the
 * row layout into itself and runs setUI. setData stores the pair and runs setUI again, which
 * refills both fields, so the row always shows the pair from the last setData call.
 */
package com.health.doctor.order.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.evtario.appbase.bean.KeyValue;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class OrderDetailItemView extends SNSItemView {

    @BindView(R.id.key)
    TextView mKeyTextView;
    @BindView(R.id.value)
    TextView mValueTextView;

    private KeyValue mInfo;

    private final String TAG = OrderDetailItemView.class.getSimpleName();

    public OrderDetailItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_item, this);
        setUI();
    }

    public void setUI() {

        bindView();

        // During construction no pair has been set yet, so this branch only logs.
        if (mInfo == null) {
            Logger.e(TAG, "mKeyValue is null!");
        } else {

            // A null or empty key is shown as empty text; the value below is handled the same way.
            if (TextUtils.isEmpty(mInfo.getKey())) {
                mKeyTextView.setText("");
            } else {
                mKeyTextView.setText(mInfo.getKey());
            }

            if (TextUtils.isEmpty(mInfo.getValue())) {
                mValueTextView.setText("");
            } else {
                mValueTextView.setText(mInfo.getValue());
            }
        }
    }

    public KeyValue getData() {
        return mInfo;
    }

    public void setData(KeyValue mInfo) {
        this.mInfo = mInfo;
        setUI();
    }
}
