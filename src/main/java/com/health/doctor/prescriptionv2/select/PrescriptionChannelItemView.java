/*
 * Inflates the channel row layout into this view and shows one channel string. setData stores the
 * string and refreshes the UI, which copies it into the channel TextView.
 */
package com.health.doctor.prescriptionv2.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class PrescriptionChannelItemView extends SNSItemView {
    private final String TAG = PrescriptionChannelItemView.class.getSimpleName();
    private String mChannel;

    @BindView(R.id.channel)
    TextView channel;

    public PrescriptionChannelItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.prescription_channel_item, this);
        // Runs before any data exists, so this first pass stops at the null check in setUI.
        setUI();
    }

    public void setData(String prescriptionChannel) {
        mChannel = prescriptionChannel;
        setUI();
    }

    public void setUI() {
        bindView();
        if (mChannel == null) {
            Logger.e(TAG, "mCounselingPriceInfo is null!");
            return;
        }

        // An empty string is only logged and leaves the previous text in place, which matters when
        // a row view is reused.
        if (TextUtils.isEmpty(mChannel)) {
            Logger.w(TAG, "icon url is null!");
        } else {
            channel.setText(mChannel);
        }
    }

    public String getData() {
        return mChannel;
    }
}
