/*
 * Renders a drug header card from the DrugInfo passed to setDrugInfo. It shows the name, one line
 * joining the display price and the description, and the producer. Nothing is filled while no
 * DrugInfo is set.
 */
package com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.DrugInfo;
import com.seldafen.b.R;

public class MedicationSuggestionHeaderProvider extends CardProvider<MedicationSuggestionHeaderProvider> {

    private DrugInfo mDrugInfo;

    public MedicationSuggestionHeaderProvider() {
    }

    public DrugInfo getDrugInfo() {
        return mDrugInfo;
    }

    public MedicationSuggestionHeaderProvider setDrugInfo(DrugInfo drugInfo) {
        this.mDrugInfo = drugInfo;
        return this;
    }

    @Override
    public void render(@NonNull View itemView, @NonNull Card card) {
        super.render(itemView, card);

        if (mDrugInfo != null) {
            //药品名
            TextView tv_name = (TextView) itemView.findViewById(R.id.drug_name);
            // An empty or null name becomes empty text, so a reused view drops the previous drug's
            // name.
            tv_name.setText(TextUtils.isEmpty(mDrugInfo.getName()) ? "" : mDrugInfo.getName());

            //价格和规格
            String price = mDrugInfo.getShowPrice();
            String spec = mDrugInfo.getDescription();
            StringBuilder sb = new StringBuilder();
            // Price and description share one line, separated by five spaces.
            sb.append(price).append("     ").append(spec);
            TextView tv_desc = (TextView) itemView.findViewById(R.id.drug_info);
            tv_desc.setText(sb.toString());

            //生产厂商
            TextView tv_proc = (TextView) itemView.findViewById(R.id.drug_producer);
            // The producer is handled like the name: empty or null shows as empty text.
            tv_proc.setText(TextUtils.isEmpty(mDrugInfo.getProducer()) ? "" : mDrugInfo.getProducer());

        }
    }

}
