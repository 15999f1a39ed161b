/*
 * Shows one action button of the order status card, styled by whether it is active. The
 * constructor inflates the layout into this view and calls refreshUI. setData stores a ButtonArray
 * and refreshes, and refreshUI sets the text and picks one of two styles.
 */
package com.health.doctor.orderdetails.v;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import com.health.doctor.orderdetails.m.ButtonArray;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class OrderDetailStatusGridViewItemView extends SNSItemView {
    @BindView(R.id.func_tv)
    TextView mFunction;

    private ButtonArray mData;

    public OrderDetailStatusGridViewItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout directly, so func_tv is present for the
        // refreshUI call that follows.
        inflater.inflate(R.layout.video_order_details_status_item, this);
        refreshUI();
    }


    public void setData(ButtonArray data) {
        this.mData = data;
        // A null item is stored and logged but not drawn, so the view keeps the previous button's
        // text and style.
        if (mData == null) {
            Logger.e(TAG, "data is null");
        } else {
            refreshUI();
        }
    }

    public ButtonArray getData() {
        return this.mData;
    }

    private void refreshUI() {
        bindView();
        if (mData != null) {
            mFunction.setText(mData.getButtonText());
            // Only an active value of 1 gets the green background and white text; 0 or any other
            // value gets the bordered background with grey text.
            if (mData.getActive() == 1) {
                mFunction.setBackgroundResource(com.seldafen.R.drawable.bg_btn_green);
                mFunction.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                mFunction.setBackgroundResource(com.seldafen.R.drawable.bg_btn_resend_bound);
                mFunction.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
