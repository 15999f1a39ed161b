/*
 * Supplies the medication suggestion card's list with one row per DrugInfo. alertData replaces the
 * adapter's own list with a copy of the given list and notifies the view. Later changes to the
 * caller's list therefore appear only after another alertData call. New rows are
 * MedicationSuggestionItemView instances, and each row's ViewHolder is stored in the view tag.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.DrugInfo;
import com.evtario.mvp.PrescriptionDetail.PrescriptionItemView;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class MedicationSuggestionItemAdapter extends MyBaseAdapter<DrugInfo> {

    public MedicationSuggestionItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrugInfo user = getItem(position);

        if (convertView instanceof PrescriptionItemView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.setInfo(user);
        } else {
            MedicationSuggestionItemView fView = new MedicationSuggestionItemView(mContext, user);
            ViewHolder holder = new ViewHolder(fView);
            fView.setTag(holder);
            convertView = fView;
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public DrugInfo getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        return (mList != null && position < mList.size()) ? mList.get(position) : null;
    }

    public void alertData(List<DrugInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        MedicationSuggestionItemView view;

        public ViewHolder(MedicationSuggestionItemView fView) {
            view = fView;
        }

        public void setInfo(DrugInfo user) {
            view.setDrugInfo(user);
        }
    }

}
