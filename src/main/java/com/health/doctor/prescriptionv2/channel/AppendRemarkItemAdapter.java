/*
 * Lists remarks as text-only AppendRemarkItemView rows. A recycled row is rebound through the
 * ViewHolder stored in its tag, instead of being built again.
 */
package com.health.doctor.prescriptionv2.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.Remark;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class AppendRemarkItemAdapter extends MyBaseAdapter<Remark> {

    public AppendRemarkItemAdapter(Context mContext) {
        super(mContext);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        Remark remark = getItem(position);
        // A non-null convertView of any other type is not reused, and a new row takes its place.
        if (convertView instanceof AppendRemarkItemView) {
            convertView = (AppendRemarkItemView) convertView;
            holder = (ViewHolder) convertView.getTag();
            holder.setRemark(remark);
        } else {
            AppendRemarkItemView view = new AppendRemarkItemView(mContext, remark);
            holder = new ViewHolder(view);
            view.setTag(holder);
            convertView = view;
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Remark getItem(int position) {
        // A position at or past the end returns null instead of throwing. A null remark makes a
        // new row only log, and a reused row keep its old text.
        return (null != mList) && (position<mList.size()) ? mList.get(position) : null;
    }

    /**
     * Replaces the contents in place. A null argument makes addAll() throw NullPointerException.
     */
    public void alertData(List<Remark> remarks) {
        mList.clear();
        mList.addAll(remarks);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        AppendRemarkItemView view;

        public ViewHolder(AppendRemarkItemView view) {
            this.view = view;
        }

        public void setRemark(Remark remark) {
            view.setRemark(remark);
        }
    }
}
