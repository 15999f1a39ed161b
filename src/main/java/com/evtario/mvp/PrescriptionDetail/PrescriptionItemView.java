/*
 * Draws one drug row. setDrug stores the drug and fills the name with the filter coloured, the
 * price and description on one line and, only on a prescription, the chosen amount and dosage on a
 * second line. The remove button reads mDrug when it is clicked, so a recycled row posts the drug
 * it was last bound to.
 */
package com.evtario.mvp.PrescriptionDetail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.event.RemoveSelectDrugEvent;
import com.seldafen.b.R;

import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Row of a drug list: the name (the search words highlighted), price and description, and on a
 * prescription also the amount and dosage the doctor chose and a remove button, which posts a
 * RemoveSelectDrugEvent.
 */
public class PrescriptionItemView extends LinearLayout {

    private final TextView mName;
    private final TextView mDetail;
    private final TextView mDosage;
    private final TextView mRemove;
    /**
     * The drug bound by the last setDrug call, or null before the first one. The remove listener
     * reads this field rather than capturing a drug, so it stays correct when the row is recycled.
     */
    private DrugInfo mDrug;

    public PrescriptionItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mvp_prescription_item, this, true);
        mName = (TextView) findViewById(R.id.mvp_drug_name);
        mDetail = (TextView) findViewById(R.id.mvp_drug_detail);
        mDosage = (TextView) findViewById(R.id.mvp_drug_dosage);
        mRemove = (TextView) findViewById(R.id.mvp_drug_remove);
        mRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RemoveSelectDrugEvent(mDrug));
            }
        });
    }

    /**
     * The drug must not be null, because its name is read at once.
     */
    void setDrug(DrugInfo drug, String filter, boolean onPrescription) {
        mDrug = drug;
        mName.setText(highlight(drug.getName(), filter));
        mDetail.setText(join(drug.getShowPrice(), drug.getDescription()));
        if (onPrescription) {
            // A count of 0 or less gives null, so join leaves only the dosage text. For example, a
            // count of 0 with an empty dosage gives "".
            String amount = drug.getCountFromDoctor() > 0
                    ? getContext().getString(R.string.mvp_drug_amount, drug.getCountFromDoctor()) : null;
            mDosage.setText(join(amount, drug.getDosageFromDoctor()));
        }
        // This tests the text set just above. When the row is not on a prescription, the old text
        // may remain but stays hidden.
        mDosage.setVisibility(onPrescription && mDosage.length() > 0 ? VISIBLE : GONE);
        mRemove.setVisibility(onPrescription ? VISIBLE : GONE);
    }

    public DrugInfo getDrugs() {
        return mDrug;
    }

    /**
     * Empty parts are dropped. join("12.00", null) gives "12.00", and join("12.00", "tablets")
     * gives "12.00    tablets", with four spaces between the parts.
     */
    private static String join(CharSequence first, CharSequence second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second) ? "" : second.toString();
        }
        return TextUtils.isEmpty(second) ? first.toString() : first + "    " + second;
    }

    /** Colours every occurrence of the filter, ignoring case. */
    private CharSequence highlight(String text, String filter) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(filter)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Both strings are lower-cased with Locale.ROOT, so matching ignores case, and the indices
        // found in lower are used as spans on the original text.
        String lower = text.toLowerCase(Locale.ROOT);
        String key = filter.toLowerCase(Locale.ROOT);
        int color = getResources().getColor(R.color.mvp_highlight);
        // Each search resumes after the end of the last match, so overlapping matches are not
        // coloured separately. With the text "aaa" and the filter "aa", only 0–2 is coloured.
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), at, at + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
