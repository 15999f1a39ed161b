/*
 * Adapter that feeds a list of PatientGroupInfo rows into PatientGroupItemView cells and keeps the
 * rows in the inherited mList. setData, remove and update change that list and then call
 * notifyDataSetChanged so the list redraws. getView reuses a recycled cell when it can.
 */
package com.health.doctor.myPatient.patientgroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.PatientGroupInfo;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class PatientGroupAdapter extends MyBaseAdapter<PatientGroupInfo> {

    private static class ViewHolder {
        public PatientGroupItemView patientGroupItemView;
    }

    public PatientGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;
        PatientGroupInfo data = mList.get(position);
        // A recycled cell of this type already carries its ViewHolder as its tag, so only its data
        // is replaced; any other convertView, including null, gets a new cell.
        if (v instanceof PatientGroupItemView) {
            viewHolder = (ViewHolder) v.getTag();
            viewHolder.patientGroupItemView.setPatientInfo(data);

        } else {
            viewHolder = new ViewHolder();
            viewHolder.patientGroupItemView = new PatientGroupItemView(mContext, data);
            v = viewHolder.patientGroupItemView;
            v.setTag(viewHolder);

        }

        return v;
    }

    /**
     * A null argument leaves the list empty instead of failing.
     */
    public void setData(List<PatientGroupInfo> patientGroupInfos) {
        mList.clear();
        if (patientGroupInfos != null) {
            mList.addAll(patientGroupInfos);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers that change it bypass notifyDataSetChanged.
     */
    public List<PatientGroupInfo> getData() {
        return mList;
    }

    public void remove(PatientGroupInfo patientGroupInfo) {
        mList.remove(patientGroupInfo);
        this.notifyDataSetChanged();
    }

    /**
     * Matching uses equals: an equal element is replaced in place at its index, otherwise the
     * group is appended at the end.
     */
    public void update(PatientGroupInfo patientGroupInfo) {
        if (mList.contains(patientGroupInfo)) {
            mList.set(mList.indexOf(patientGroupInfo), patientGroupInfo);
        } else {
            mList.add(patientGroupInfo);
        }
        this.notifyDataSetChanged();
    }
}
