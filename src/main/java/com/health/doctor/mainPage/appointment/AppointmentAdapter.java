/*
 * Shows Appointment items as AppointmentItemView rows. A recycled row is reused by rebinding it
 * through the ViewHolder stored in its tag. The option string given at construction goes to every
 * row and decides whether the row shows action buttons or a status label.
 */
package com.health.doctor.mainPage.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.Appointment;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class AppointmentAdapter extends MyBaseAdapter<Appointment>  {

    private final String mOption;

    public AppointmentAdapter(Context context,String option) {
        super(context);
        mOption = option;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        Appointment item = getItem(position);
        // A null convertView, or a view of some other type, gets a new row; a reused row already
        // carries the holder set in the else branch.
        if(returnView instanceof AppointmentItemView) {
            ViewHolder holder = (ViewHolder)returnView.getTag();
            holder.setAppointment(item,mOption);
        } else {
            AppointmentItemView fView = new AppointmentItemView(mContext, item,mOption);
            ViewHolder holder = new ViewHolder(fView);
            fView.setTag(holder);
            returnView = fView;
        }

        return returnView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Appointment getItem(int position) {
        // Returns null when there is no list or the position is past its end, and the row then
        // skips binding.
        return mList != null && position < mList.size() ?
                mList.get(position) : null;
    }

    /**
     * Replaces the current contents with the given list and redraws every visible row.
     */
    public void alertData(List<Appointment> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the row so rebinding goes straight to setAppointment without looking up views again.
     */
    public static class ViewHolder {
        AppointmentItemView view;

        public ViewHolder(AppointmentItemView fView) {
            view = fView;
        }

        public void setAppointment(Appointment item, String mOption) {
            view.setAppointment(item,mOption);
        }


    }
}
