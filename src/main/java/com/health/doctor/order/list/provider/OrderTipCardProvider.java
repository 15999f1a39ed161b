/*
 * Draws a tip card from an order detail's show info: the tip text, the customer-service title and
 * the customer-service phone number. setOrderDetailData must be called before render, since render
 * dereferences the detail and its show and contact info directly.
 */
package com.health.doctor.order.list.provider;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.health.doctor.bean.OrderDetailInfo;
import com.seldafen.b.R;

public class OrderTipCardProvider extends CardProvider<OrderTipCardProvider> {

    private OrderDetailInfo mOrderDetailData;

    /**
     * Unlike the String setters of the order card, this does not call notifyDataSetChanged; the
     * data is read at the next render.
     */
    public OrderTipCardProvider setOrderDetailData(OrderDetailInfo orderDetailData) {
        mOrderDetailData = orderDetailData;
        return this;
    }

    public OrderDetailInfo getOrderDetailData() {
        return mOrderDetailData;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);

        TextView tip = findViewById(view, R.id.tip, TextView.class);
        String text = mOrderDetailData.getShowInfo().getTipsInfo();
        // An empty tip or title leaves the layout's own text in place.
        if (tip != null && !TextUtils.isEmpty(text)) {
            tip.setText(text);
        }

        TextView customerService = findViewById(view, R.id.customer_service, TextView.class);
        String title = mOrderDetailData.getShowInfo().getContactInfo().getKey();
        if (customerService != null && !TextUtils.isEmpty(title)) {
            customerService.setText(title);
        }

        refreshPhoneView(view);
    }

    private void refreshPhoneView(View view) {
        TextView patientTelephoneView = findViewById(view, R.id.customer_service_mobile, TextView.class);
        if (patientTelephoneView != null) {
            String patientTelephone = mOrderDetailData.getShowInfo().getContactInfo().getValue();
            // Hidden when the number is empty; otherwise the whole number is coloured, from 0 to
            // its length, unlike the order card, which colours only the part after the colon.
            if (TextUtils.isEmpty(patientTelephone)) {
                patientTelephoneView.setVisibility(View.GONE);
            } else {
                patientTelephoneView.setVisibility(View.VISIBLE);
                SpannableString style = new SpannableString(patientTelephone);
                style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_4A90E2)), 0, patientTelephone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                patientTelephoneView.setText(style);
            }
        }
    }
}
