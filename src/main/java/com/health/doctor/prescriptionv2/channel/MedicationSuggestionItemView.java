/*
 * Draws one medication row by inflating medication_suggestion_item into itself, showing the drug's
 * name and dosage and exposing the DrugInfo to item-click handling. Tapping the right_action text
 * posts a RemoveSelectDrugEvent with the current drug on the default EventBus, and the
 * prescription fragment turns that event into a delete confirmation. setDrugInfo lets a reused row
 * show another drug without inflating its layout again.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.event.RemoveSelectDrugEvent;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import de.greenrobot.event.EventBus;

public class MedicationSuggestionItemView extends SNSItemView {

    private DrugInfo mInfo;
    private TextView tvDrugsName;
    private TextView tvDrugsDes;
    private TextView rightAction;

    /**
     * This constructor leaves the row empty; its text views are set only when init runs, for
     * example from onFinishInflate after inflation from XML.
     */
    public MedicationSuggestionItemView(Context context) {
        super(context);
    }

    public MedicationSuggestionItemView(Context context, DrugInfo info) {
        super(context);
        mInfo = info;
        init();
    }

    public void setDrugInfo(DrugInfo info) {
        mInfo = info;
        setUI();
    }

    public DrugInfo getDrugs() {
        return mInfo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {

        // Old children are removed first, so a repeated init still leaves just one row layout
        // inside the view.
        removeAllViews();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.medication_suggestion_item, null);
        this.addView(convertView);

        tvDrugsName = (TextView) convertView.findViewById(R.id.tv_drugs_name);
        tvDrugsDes = (TextView) convertView.findViewById(R.id.tv_drugs_des);
        rightAction = (TextView) convertView.findViewById(R.id.right_action);

        setUI();
    }

    private void setUI() {

        // With no drug the texts keep whatever they showed before, and the remove button gets no
        // listener.
        if (mInfo == null) {
            Logger.e("DrugInfo is null");
        } else {
            String name = mInfo.getName();
            tvDrugsName.setText(TextUtils.isEmpty(name) ? "" : name);

            String dosage = mInfo.getDosage();
            tvDrugsDes.setText(TextUtils.isEmpty(dosage) ? "" : dosage);

            if (rightAction != null) {
                rightAction.setOnClickListener(myClickListener);
            }
        }
    }

    private final OnClickListener myClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // mInfo is read when the click happens, so after setDrugInfo the event carries the new
            // drug.
            EventBus.getDefault().post(new RemoveSelectDrugEvent(mInfo));
        }
    };

}
