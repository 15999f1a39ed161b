/*
 * Renders the dosage row for a drug from the DrugInfo passed to setDrugInfo: an editable use
 * number and a read-only base unit. The shared dosageEtWatcher writes each edit back into that
 * same DrugInfo, cutting input to two decimals and blocking leading zeros. The watcher is stored
 * in the field's tag, so a later render on a reused item view can detach it first.
 */
package com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.DrugInfo;
import com.seldafen.b.R;

public class MedicationSuggestionConsumptionProvider extends CardProvider<MedicationSuggestionConsumptionProvider> {

    /**
     * Holds the EditText bound by the last render; the watcher edits this view, so it only works
     * after render has run.
     */
    private EditText dosageTv;
    private DrugInfo mDrugInfo;

    public MedicationSuggestionConsumptionProvider() {
    }

    public MedicationSuggestionConsumptionProvider setDrugInfo(DrugInfo drugInfo) {
        this.mDrugInfo = drugInfo;
        return this;
    }

    @Override
    public void render(@NonNull View itemView, @NonNull Card card) {
        super.render(itemView, card);

        if (mDrugInfo != null) {

            //用量
            dosageTv = (EditText) itemView.findViewById(R.id.dosage_value);
            // A reused view may still carry another provider's watcher, and removing it first
            // stops that watcher from writing this text into the wrong DrugInfo. Attaching ours
            // only after setTextView means filling the view stores nothing.
            Object previousWatcher = dosageTv.getTag(R.id.dosage_value);
            if (previousWatcher instanceof TextWatcher) {
                dosageTv.removeTextChangedListener((TextWatcher) previousWatcher);
            }
            setTextView(dosageTv, mDrugInfo.getUseNum(), getContext().getString(R.string.add_medication_suggestion_prompt));
            dosageTv.addTextChangedListener(dosageEtWatcher);
            dosageTv.setTag(R.id.dosage_value, dosageEtWatcher);

            // 剂量单位
            TextView constituentUnitTv = (TextView) itemView.findViewById(R.id.constituent_unit_value);
            setTextView(constituentUnitTv, mDrugInfo.getBasesUnit(), "");
        }
    }

    private final TextWatcher dosageEtWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {
            String temp = s.toString();
            if (temp.contains(".")){
                int posDot = temp.indexOf('.');
                //.号后面只能有两位
                if (temp.length() - (posDot + 1) > 2) {
                    temp = temp.substring(0, temp.indexOf(".") + 3);
                    dosageTv.setText(temp);
                    dosageTv.setSelection(temp.length());
                }
            }
            if (temp.trim().equals(".")) {
                temp = "0" + temp;
                dosageTv.setText(temp);
                dosageTv.setSelection(2);
            }

            // "05" becomes "0" while "0.5" passes. The early return skips storing here because the
            // re-entrant call from setText has already stored "0".
            if (temp.startsWith("0") && temp.trim().length() > 1 && !temp.substring(1, 2).equals(".")) {
                dosageTv.setText(temp.subSequence(0, 1));
                dosageTv.setSelection(1);
                return;
            }else{
                // Reads the field rather than temp, because the re-entrant setText calls above may
                // have changed it.
                mDrugInfo.setUseNum(dosageTv.getText().toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Empty content clears the text and shows the hint instead.
     */
    private void setTextView(TextView textView, String content, String hint){
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            textView.setHint(hint);
        } else {
            textView.setText(content);
        }
    }

}
