/*
 * Supplies one MyFriendsItemView per patient to a list. A reused row gets its filter, origin type
 * and patient pushed in through the ViewHolder kept in its tag, and a new row is built with them
 * directly. alertData replaces the whole data set, and the optional filter and type setters affect
 * only rows bound afterwards.
 */
package com.health.doctor.myfriends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.PatientInfo;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class MyFriendsAdapter extends MyBaseAdapter<PatientInfo> {
    private int mFromType;
    private String mFilterStr;

    public MyFriendsAdapter(Context context) {
        super(context);
    }

    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    public void setFilterStr(String filterStr) {
        this.mFilterStr = filterStr;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientInfo user = getItem(position);

        View returnView = convertView;
        // The filter and type are set before setUser, because setUser redraws the row using both
        // of them.
        if(returnView instanceof MyFriendsItemView) {
            ViewHolder holder = (ViewHolder)returnView.getTag();
            holder.setFilterStr(mFilterStr);
            holder.setFromType(mFromType);
            holder.setUser(user);
        } else {
            // New rows start out of select mode. Recycled rows keep whatever select mode they
            // already had.
            MyFriendsItemView fView = new MyFriendsItemView(mContext, user, mFromType, mFilterStr,false);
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
    public PatientInfo getItem(int position) {
        // A position past the end yields null. The row then logs the null and keeps its previous
        // content.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    public void alertData(List<PatientInfo> list){
        // The adapter's own list is emptied and refilled with the given rows, and then the list
        // view is redrawn.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        MyFriendsItemView view;
        public ViewHolder(final MyFriendsItemView fView) {
            view = fView;
        }

        public void setFilterStr(String mFilterStr) {
            view.setFilterStr(mFilterStr);
        }

        public void setFromType(int mFromType) {
            view.setFromType(mFromType);
        }

        public void setUser(PatientInfo user) {
            view.setUser(user);
        }
    }
}
