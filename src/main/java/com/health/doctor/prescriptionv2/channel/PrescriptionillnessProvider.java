/*
 * Renders one Suggest's info text into a card's describe view, hiding that view when there is no
 * text.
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

public class PrescriptionillnessProvider extends CardProvider<PrescriptionillnessProvider> {
    /**
     * 病例
     */
    private Suggest mIllness;

    /**
     * 获取病例
     *
     * @return 病例
     */
    public Suggest getIllness() {
        return mIllness;
    }

    /**
     * 设置病例
     *
     * @param illness 病例
     * @return PrescriptionillnessProvider
     */
    public PrescriptionillnessProvider setIllness(final Suggest illness) {
        // Returns this so the call can be chained with other provider setters.
        mIllness = illness;
        return this;
    }

    @Override
    public void render(@NonNull final View view, final @NonNull Card card) {
        super.render(view, card);
        // With no Suggest set, only the base card rendering runs and the describe view keeps
        // whatever state it had.
        if (mIllness == null) {
            return;
        }

        final TextView infoView = (TextView) view.findViewById(R.id.describe);
        if (TextUtils.isEmpty(mIllness.getInfo())) {
            // GONE rather than INVISIBLE, so an empty description takes no space; VISIBLE is set
            // again below because the view may have been hidden earlier.
            infoView.setVisibility(View.GONE);
        } else {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(mIllness.getInfo());
        }
    }
}
