/*
 * Adapter that feeds PatientCaseItemView rows to a list from the base adapter's mList. alertData
 * replaces the whole list and refreshes it, and getView reuses a recycled row when it can.
 */
package com.health.doctor.paientdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.PatientPerson;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class PatientDetailAdapter extends MyBaseAdapter<PatientPerson> implements View.OnClickListener {
    private final String TAG = PatientDetailAdapter.class.getSimpleName();

    private View.OnClickListener mOnClickListener;


    public PatientDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PatientPerson doctor = getItem(position);

        View returnView = convertView;
        ViewHolder holder;
        // A recycled view is reused only if it is a PatientCaseItemView; its ViewHolder was stored
        // as its tag when it was created.
        if (returnView instanceof PatientCaseItemView) {
            holder = (ViewHolder) returnView.getTag();
        } else {
            PatientCaseItemView fView = new PatientCaseItemView(mContext);
            holder = new ViewHolder();
            fView.setTag(holder);
            holder.view = fView;
            returnView = fView;
        }

        // Every call rebinds the row, so a reused row never keeps the previous position's patient.
        holder.view.setData(doctor);

        return returnView;


    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PatientPerson getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is past its end.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }


    /**
     * Clears the current list and copies in newList.
     */
    public void alertData(List<PatientPerson> newList) {

        mList.clear();
        mList.addAll(newList);

        notifyDataSetChanged();

    }

    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    /**
     * Forwards clicks to the listener set through setOnClickListener and only logs if none is set.
     */
    @Override
    public void onClick(View v) {
        if (mOnClickListener == null) {
            Logger.d(TAG, "mOnClickListener ==null");
        } else {
            mOnClickListener.onClick(v);
        }
    }


    public static class ViewHolder {
        PatientCaseItemView view;

    }
}
