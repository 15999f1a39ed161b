/*
 * Renders a drug usage card from the DrugInfo passed to setDrugInfo. The usage and pack unit are
 * read-only, and the doctor enters the count in an editable field. numberFromDoctorTvwatcher
 * parses each edit of that count back into the same DrugInfo. The watcher is kept in the count
 * view's tag, so a later render on a reused view can detach it before resetting the text.
 */
package com.health.doctor.prescriptionv2.additionaldescription.medicationsuggestion;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.evtario.appbase.bean.DrugInfo;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

public class MedicationSuggestionUsageProvider extends CardProvider<MedicationSuggestionUsageProvider> {

    private DrugInfo mDrugInfo;

    private final String TAG = getClass().getSimpleName();

    public MedicationSuggestionUsageProvider() {
    }

    public MedicationSuggestionUsageProvider setDrugInfo(DrugInfo drugInfo) {
        this.mDrugInfo = drugInfo;
        return this;
    }

    @Override
    public void render(@NonNull View itemView, @NonNull Card card) {
        super.render(itemView, card);

        if (mDrugInfo != null) {

            //用法
            TextView usageTv = (TextView) itemView.findViewById(R.id.usage);
            setTextViewForString(usageTv, mDrugInfo.getUseNumUnit(), "");

            //数量（医生填写的）
            TextView numberFromDoctorTv = (TextView) itemView.findViewById(R.id.number);
            // The stale watcher is removed first and ours is attached after setTextViewForInt.
            // This way, filling the view neither fires a watcher bound to another DrugInfo nor
            // writes the displayed value back.
            Object previousWatcher = numberFromDoctorTv.getTag(R.id.number);
            if (previousWatcher instanceof TextWatcher) {
                numberFromDoctorTv.removeTextChangedListener((TextWatcher) previousWatcher);
            }
            setTextViewForInt(numberFromDoctorTv, mDrugInfo.getCountFromDoctor(), getContext().getString(R.string.add_medication_suggestion_prompt));
            numberFromDoctorTv.addTextChangedListener(numberFromDoctorTvwatcher);
            numberFromDoctorTv.setTag(R.id.number, numberFromDoctorTvwatcher);

            //单位
            TextView unitTv = (TextView) itemView.findViewById(R.id.unit);
            setTextViewForString(unitTv, mDrugInfo.getPackUnit(), "");

        }
    }

    /**
     * Text that fails to parse leaves the stored count unchanged.
     */
    private final TextWatcher numberFromDoctorTvwatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Empty text resets the stored count to 0, which counts as unset.
            if(TextUtils.isEmpty(s.toString())){
                mDrugInfo.setCountFromDoctor(0);
            } else {
                try{
                    // Example: "12" stores 12, while "3000000000" overflows int and throws, so it
                    // is only logged and the previous count stays.
                    mDrugInfo.setCountFromDoctor(Integer.parseInt(s.toString()));
                }catch (NumberFormatException e){
                    Logger.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void setTextViewForString(TextView textView, String content, String hint){
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            textView.setHint(hint);
        } else {
            textView.setText(content);
        }
    }

    /**
     * Zero is shown as empty text with the hint, which matches the watcher storing 0 for an empty
     * field.
     */
    private void setTextViewForInt(TextView textView, int content, String hint){
        if (content == 0) {
            textView.setText("");
            textView.setHint(hint);
        } else {
            textView.setText(String.valueOf(content));
        }
    }
}
