/*
 * Supplies the action buttons of the order status card to a grid, one
 * OrderDetailStatusGridViewItemView per ButtonArray. getView rebinds a recycled item view through
 * the holder stored in its tag, or creates a new view and holder. setData replaces the list and
 * asks the grid to redraw.
 */
package com.health.doctor.orderdetails.v;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.orderdetails.m.ButtonArray;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class OrderDetailStatusGridViewAdapter extends MyBaseAdapter<ButtonArray> {

    public OrderDetailStatusGridViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads mList directly, so position must be below the current list size.
        final ButtonArray itemData = mList.get(position);

        if (convertView instanceof OrderDetailStatusGridViewItemView) {
            // rebind the recycled view to the button at this position
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.itemView.setData(itemData);
        } else {
            final ViewHolder holder = new ViewHolder();
            holder.itemView = new OrderDetailStatusGridViewItemView(mContext);
            holder.itemView.setData(itemData);

            convertView = holder.itemView;
            convertView.setTag(holder);
        }

        return convertView;
    }

    public void setData(List<ButtonArray> itemDataArrayList) {
        mList.clear();
        // A null list leaves the grid empty instead of throwing.
        if (itemDataArrayList != null)
            mList.addAll(itemDataArrayList);
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public OrderDetailStatusGridViewItemView itemView;
    }

}
