package com.health.doctor.mainPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/**
 * Follows the same reuse and data rules as SummaryGridViewAdapter, but each cell is a
 * SummaryNewGridViewItemView.
 */
public class SummaryNewGridViewAdapter extends MyBaseAdapter<InfoListEntity> {

    public SummaryNewGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoListEntity itemData = mList.get(position);
        ViewHolder holder = null;

        // A recycled view carries the ViewHolder that was set as its tag when it was created
        // below.
        if (convertView instanceof SummaryNewGridViewItemView) {
            holder = (ViewHolder) convertView.getTag();
            holder.itemView.setData(itemData);
        } else {
            holder = new ViewHolder();
            holder.itemView = new SummaryNewGridViewItemView(mContext);
            holder.itemView.setData(itemData);
            convertView = holder.itemView;
            convertView.setTag(holder);
        }

        return convertView;
    }

    /**
     * A null list empties the grid instead of keeping the old items.
     */
    public void setData(List<InfoListEntity> itemDataArrayList) {
        mList.clear();
        if (itemDataArrayList != null) {
            mList.addAll(itemDataArrayList);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public SummaryNewGridViewItemView itemView;
    }

}
