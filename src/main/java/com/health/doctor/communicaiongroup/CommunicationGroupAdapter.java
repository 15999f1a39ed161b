/*
 * Supplies CommunicationGroupItemView rows for the group list. getView either builds a row view
 * with a ViewHolder in its tag or rebinds a recycled one, and alertData swaps the whole data set.
 * The list, mList and mContext come from MyBaseAdapter.
 */
package com.health.doctor.communicaiongroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.CommunicationGroup;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class CommunicationGroupAdapter extends MyBaseAdapter<CommunicationGroup> {

    public CommunicationGroupAdapter(Context context) {
        super(context);
    }

    public CommunicationGroupAdapter(Context context, List<CommunicationGroup> List) {
        super(context);
        // Keeps the caller's list, so a later alertData clears and refills that same list.
        mList = List;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        CommunicationGroup group = (CommunicationGroup) getItem(position);
        // A recycled view of any other type is discarded and a new row is built.
        if (returnView instanceof CommunicationGroupItemView) {
            ViewHolder holder = (ViewHolder) returnView.getTag();
            holder.setCommunicationGroup(group);
        } else {
            CommunicationGroupItemView comGroupView = new CommunicationGroupItemView(mContext,group);
            ViewHolder holder = new ViewHolder(comGroupView);
            comGroupView.setTag(holder);
            returnView = comGroupView;
        }
        return returnView;
    }

    @Override public CommunicationGroup getItem(int position) {
        // Returns null for a null list or an index past the end; the row view then logs and leaves
        // its content unchanged.
        return mList !=null && position < mList.size()? mList.get(position):null;
    }

    public void alertData(List<CommunicationGroup> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder{
        CommunicationGroupItemView view;

        public ViewHolder(CommunicationGroupItemView communicationGroupItemView) {
            view = communicationGroupItemView;
        }

        public void setCommunicationGroup(CommunicationGroup group){
            view.setCommunicationGroup(group);
        }
    }
}
