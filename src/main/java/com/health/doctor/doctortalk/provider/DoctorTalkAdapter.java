/*
 * List adapter that renders DoctorTalk entries as DoctorTalkItemView rows. It reuses a recycled
 * row by rebinding its tagged ViewHolder, and otherwise builds a new row. Counts and lookups
 * tolerate a null or short backing list, while alertData replaces the whole data set in place.
 */
package com.health.doctor.doctortalk.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.DoctorTalk;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class DoctorTalkAdapter extends MyBaseAdapter<DoctorTalk> {
    public DoctorTalkAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder {

        DoctorTalkItemView view;

        public ViewHolder(DoctorTalkItemView fView) {
            view = fView;
        }

        public void setDoctorTalk(DoctorTalk doctorTalk) {
            view.setDoctorTalk(doctorTalk);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DoctorTalk item = getItem(position);
        View returnView = convertView;

        // Recycling depends on every DoctorTalkItemView built here carrying a ViewHolder tag; any
        // other view type gets a fresh row instead.
        if (returnView instanceof DoctorTalkItemView) {
            ViewHolder holder = (ViewHolder) returnView.getTag();
            holder.setDoctorTalk(item);
        } else {
            DoctorTalkItemView fView = new DoctorTalkItemView(mContext, item);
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
    public DoctorTalk getItem(int position) {
        // A position at or past the end yields null, which the row's setUI only logs instead of
        // binding.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Requires a non-null mList and a non-null argument; clearing first means the adapter shows
     * exactly the given items.
     */
    public void alertData(List<DoctorTalk> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
