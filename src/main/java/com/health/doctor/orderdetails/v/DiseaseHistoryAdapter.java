/*
 * Feeds a list of DiseaseHistory entries to a list view, one DiseaseHistoryItemView per row.
 * getView rebinds a recycled row through the ViewHolder kept in its tag when that row is already a
 * DiseaseHistoryItemView. Otherwise it builds a new row around the item. alertData replaces the
 * whole list and triggers a redraw.
 */
package com.health.doctor.orderdetails.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.orderdetails.m.DiseaseHistory;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class DiseaseHistoryAdapter extends MyBaseAdapter<DiseaseHistory> {
    private int mFromType;

    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    public DiseaseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final DiseaseHistory item = getItem(position);

        // A recycled row is expected to carry the ViewHolder set below; only the item changes.
        if (v instanceof DiseaseHistoryItemView) {
            final ViewHolder holder = (ViewHolder) v.getTag();
            holder.setDiseaseHistory(item);
        } else {
            final DiseaseHistoryItemView itemView = new DiseaseHistoryItemView(mContext, item);
            final ViewHolder holder = new ViewHolder(itemView);
            itemView.setTag(holder);
            v = itemView;

        }

        return v;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public DiseaseHistory getItem(int position) {
        // A position past the end, or a null list, gives null rather than throwing. A null item
        // makes the row log and keep whatever text it had.
        return ((mList != null) && (position < mList.size())) ? mList.get(position) : null;
    }

    public void alertData(List<DiseaseHistory> list) {
        // The list is cleared and refilled in place rather than swapped, so the adapter keeps its
        // own list object.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        DiseaseHistoryItemView view;

        public ViewHolder(DiseaseHistoryItemView fView) {
            view = fView;
        }

        public void setDiseaseHistory(DiseaseHistory mItem) {
            view.setDiseaseHistory(mItem);
        }
    }
}
