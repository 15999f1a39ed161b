/*
 * Keeps its own copy of the schedule rows, replaced as a whole by alertData, which then tells the
 * list to redraw. getView sends each row to one of two subclass hooks, depending on whether the
 * row is a blank separator. Declaring two view types lets the list recycle a view only into a row
 * of the same kind, so each hook receives a convertView of its own layout or null.
 */
package com.evtario.appbase.doctorschedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a doctor's schedule: session rows and blank separator rows. Subclasses draw the rows.
 */
public abstract class DoctorScheduleAdapter extends BaseAdapter {

    /**
     * The list requires view type values from 0 to getViewTypeCount() minus 1, so these must stay
     * 0 and 1.
     */
    protected static final int TYPE_SESSION = 0;
    protected static final int TYPE_BLANK = 1;

    protected final Context mContext;
    protected final List<DoctorSchedule> mList = new ArrayList<>();

    protected DoctorScheduleAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows. */
    public void alertData(ArrayList<DoctorSchedule> schedules) {
        // Copies the rows into its own list, so later edits to the caller's list have no effect
        // until the next call. A null argument leaves the adapter empty.
        mList.clear();
        if (schedules != null) {
            mList.addAll(schedules);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DoctorSchedule getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever alertData replaces the data.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isBlank() ? TYPE_BLANK : TYPE_SESSION;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports disabled, so tapping a row neither selects nor highlights it.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorSchedule schedule = getItem(position);
        if (schedule.isBlank()) {
            return getBlankView(convertView, parent);
        }
        return getSessionView(schedule, convertView, parent);
    }

    protected abstract View getBlankView(View convertView, ViewGroup parent);

    protected abstract View getSessionView(DoctorSchedule schedule, View convertView, ViewGroup parent);
}
