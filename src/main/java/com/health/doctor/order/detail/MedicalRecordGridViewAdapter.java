/*
 * Backs the medical-record image grid: each ImageUrl becomes a MedicalRecordGridViewItemView cell,
 * and a recycled cell is reused when the grid passes one back. Otherwise a new cell is made, with
 * its ViewHolder kept as the view tag.
 */
package com.health.doctor.order.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.ImageUrl;
import com.health.doctor.order.detail.mvp.MedicalRecordGridViewItemView;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class MedicalRecordGridViewAdapter extends MyBaseAdapter<ImageUrl> {

    public MedicalRecordGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ImageUrl data = mList.get(position);
        View returnView = convertView;

        // Only cells built here carry a ViewHolder tag, so the instanceof check guards the cast; a
        // null convertView on first layout, or any other view, gets a fresh cell.
        if (returnView instanceof MedicalRecordGridViewItemView) {
            holder = (ViewHolder) returnView.getTag();
            holder.itemView.setData(data);

        } else {
            holder = new ViewHolder();
            holder.itemView = new MedicalRecordGridViewItemView(mContext);
            holder.itemView.setData(data);
            returnView = holder.itemView;
            returnView.setTag(holder);

        }

        return returnView;
    }

    private static class ViewHolder {
        public MedicalRecordGridViewItemView itemView;
    }

    /**
     * Replaces the whole list and redraws; a null argument leaves the grid empty instead of
     * failing.
     */
    public void setData(List<ImageUrl> datas) {
        mList.clear();
        if (datas != null)
            mList.addAll(datas);
        notifyDataSetChanged();
    }

}
