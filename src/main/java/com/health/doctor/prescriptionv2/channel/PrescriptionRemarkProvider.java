/*
 * Renders the remark card from a Suggest, showing its remark text or hiding the remark view when
 * the remark is empty. When no Suggest is set, render leaves the view as it was laid out.
 */
package com.health.doctor.prescriptionv2.channel;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.Suggest;
import com.seldafen.b.R;

public class PrescriptionRemarkProvider extends CardProvider<PrescriptionRemarkProvider> {
    private Suggest mRemark;

    public Suggest getRemark() {
        return mRemark;
    }

    /**
     * Returns this so the call can be chained with other provider setters.
     */
    public  PrescriptionRemarkProvider setRemark(Suggest remark) {
        mRemark = remark;
        return this;
    }

    /**
     * 初始化病历信息
     *
     * @param view The view where the card is going to be drawn.
     * @param card The card being rendered.
     */
    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        if (mRemark != null) {
            TextView describe = (TextView) view.findViewById(R.id.remark);
            // Visibility is set in both branches rather than left to the layout's default.
            if (TextUtils.isEmpty(mRemark.getRemark())) {
                describe.setVisibility(View.GONE);
            } else {
                describe.setVisibility(View.VISIBLE);
                describe.setText(mRemark.getRemark());
            }
        }
    }
}
