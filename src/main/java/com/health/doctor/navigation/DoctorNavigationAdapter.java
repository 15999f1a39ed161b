/*
 * List adapter that renders each navigation item as a DoctorNavigationItemView. It reuses recycled
 * views through a holder kept in each view's tag, and alertData replaces its contents all at once.
 */
package com.health.doctor.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class DoctorNavigationAdapter extends MyBaseAdapter<DoctorNavigationItemData> {
    private final String TAG = getClass().getSimpleName();
    public DoctorNavigationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = convertView;
        DoctorNavigationItemData data = getItem(position);
        // Only convert views of the item view type are reused. Their tag holds the ViewHolder set
        // when they were created, so they are rebound in place.
        if (resultView instanceof DoctorNavigationItemView) {
            ViewHolder holder = (ViewHolder) resultView.getTag();
            holder.bind(data);
        } else {
            // A fresh view gets its data through the constructor, so it needs no bind call.
            DoctorNavigationItemView doctorNavigationItemView = new DoctorNavigationItemView(getContext(),data);
            ViewHolder holder = new ViewHolder(doctorNavigationItemView);
            doctorNavigationItemView.setTag(holder);
            resultView = doctorNavigationItemView;
        }
        return resultView;
    }

    public void alertData(List<DoctorNavigationItemData> list) {
        // A null list is logged and ignored, and the current items stay. An empty list clears
        // them.
        if (list == null) {
            Logger.e(TAG,"list is null!");
        } else {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    private static final class ViewHolder {
        private final DoctorNavigationItemView doctorNavigationItemView;
        ViewHolder(DoctorNavigationItemView itemView) {
            this.doctorNavigationItemView = itemView;
        }
        public void bind(DoctorNavigationItemData data) {
            doctorNavigationItemView.setData(data);
        }
    }
}
