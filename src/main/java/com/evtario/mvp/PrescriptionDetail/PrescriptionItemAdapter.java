/*
 * Lists DrugInfo rows, each drawn by a PrescriptionItemView that is reused or newly made and then
 * given the current filter text and a flag that is true only when the from type equals
 * FROM_ADD_PRESCRIPTION. Changing the filter or the from type redraws every visible row through
 * notifyDataSetChanged.
 */
package com.evtario.mvp.PrescriptionDetail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.DrugInfo;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/**
 * Drugs of a search result (search words highlighted) or, with the from type
 * "add_prescription", of the prescription being written.
 */
public class PrescriptionItemAdapter extends MyBaseAdapter<DrugInfo> {

    public static final String FROM_ADD_PRESCRIPTION = "add_prescription";

    private String mFilterStr = "";
    private String mFromType = "";

    public PrescriptionItemAdapter(Activity activity) {
        super(activity);
    }

    /** Shows a copy of the list. */
    public void alertData(List<DrugInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setFilterStr(String filterStr) {
        // Null becomes empty, so mFilterStr is never null, and highlight then leaves names
        // uncoloured.
        mFilterStr = filterStr == null ? "" : filterStr;
        notifyDataSetChanged();
    }

    public String getFilterStr() {
        return mFilterStr;
    }

    public void setFromType(String fromType) {
        // No null check is needed here because getView compares with the constant on the left, so
        // a null from type counts as not on a prescription.
        mFromType = fromType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DrugInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a PrescriptionItemView is reused, and setDrug resets its text and visibility.
        PrescriptionItemView view = convertView instanceof PrescriptionItemView
                ? (PrescriptionItemView) convertView : new PrescriptionItemView(mContext);
        view.setDrug(getItem(position), mFilterStr, FROM_ADD_PRESCRIPTION.equals(mFromType));
        return view;
    }
}
