/*
 * Adapts a list of InfoListEntity items to grid cells, each drawn by a SummaryGridViewItemView
 * that is built once and then refilled on reuse; setData replaces the whole list and triggers a
 * redraw.
 */
package com.health.doctor.mainPage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class SummaryGridViewAdapter extends MyBaseAdapter<InfoListEntity> {

    public SummaryGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoListEntity itemData = mList.get(position);
        ViewHolder holder = null;

        // A recycled view is reused only when it is this item view type; anything else, including
        // null, gets a fresh view whose holder is stored as its tag.
        if (convertView instanceof SummaryGridViewItemView) {
            holder = (ViewHolder) convertView.getTag();
            holder.summaryGridViewItemView.setData(itemData);
        } else {
            holder = new ViewHolder();
            holder.summaryGridViewItemView = new SummaryGridViewItemView(mContext);
            holder.summaryGridViewItemView.setData(itemData);
            convertView = holder.summaryGridViewItemView;
            convertView.setTag(holder);
        }

        return convertView;
    }

    public void setData(List<InfoListEntity> itemDataArrayList) {
        mList.clear();
        // A null list leaves the adapter empty rather than failing.
        if (itemDataArrayList != null) {
            mList.addAll(itemDataArrayList);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public SummaryGridViewItemView summaryGridViewItemView;
    }

}
