/*
 * Renders a remark card that shows the DrugInfo remark, or a prompt string when the remark is
 * empty.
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

public class MedicationSuggestionRemarkProvider extends CardProvider<MedicationSuggestionRemarkProvider> {

    private DrugInfo mDrugInfo;

    public MedicationSuggestionRemarkProvider() {
    }

    public DrugInfo getDrugInfo() {
        return mDrugInfo;
    }

    public MedicationSuggestionRemarkProvider setDrugInfo(DrugInfo drugInfo) {
        this.mDrugInfo = drugInfo;
        return this;
    }

    @Override
    public void render(@NonNull View itemView, @NonNull Card card) {
        super.render(itemView, card);

        if (mDrugInfo != null) {
            //备注
            TextView remarkTv = (TextView) itemView.findViewById(R.id.remark);
            setTextView(remarkTv, mDrugInfo.getRemark(), getContext().getString(R.string.add_medication_suggestion_remark));
        }
    }

    /**
     * Unlike the sibling providers, this writes the fallback as the actual text rather than as a
     * hint. An empty remark therefore displays the prompt as if it were content.
     */
    private void setTextView(TextView textView, String content, String hint){
        if (TextUtils.isEmpty(content)) {
            textView.setText(hint);
        } else {
            textView.setText(content);
        }
    }

}
