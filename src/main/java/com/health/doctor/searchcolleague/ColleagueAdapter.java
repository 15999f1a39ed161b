/*
 * List adapter for doctor entries, where each row is a ColleagueItemView built for the type given
 * to setFromType. getView reuses a recycled ColleagueItemView found through its ViewHolder tag or
 * creates a new one, then fills it with the item, its position and the adapter itself as click
 * listener. onClick forwards row clicks to the listener set by setOnClickListener, or logs and
 * drops them when none is set. Because recycled rows keep the type they were built with,
 * setFromType has to be called before rows are created.
 */
package com.health.doctor.searchcolleague;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.health.doctor.bean.DoctorInfoUseXbId;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.util.Logger;

import java.util.List;

public class ColleagueAdapter extends MyBaseAdapter<DoctorInfoUseXbId> implements View.OnClickListener {

    private final String TAG = ColleagueAdapter.class.getSimpleName();
    private int mFromType;

    public ColleagueAdapter(Context context) {
        super(context);
    }

    public void setFromType(int fromtype) {
        mFromType = fromtype;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorInfoUseXbId info = getItem(position);
        View returnView = convertView;
        ViewHolder holder;

        if (returnView instanceof ColleagueItemView) {
            holder = (ViewHolder) returnView.getTag();
        } else {
            ColleagueItemView itemView = new ColleagueItemView(mContext, mFromType);
            holder = new ViewHolder();
            itemView.setTag(holder);
            holder.view = itemView;
            returnView = itemView;
        }
        holder.view.setData(info, position, this);
        return returnView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DoctorInfoUseXbId getItem(int position) {
        // An index at or past the end gives null; ColleagueItemView.setUI then logs and leaves the
        // row unchanged.
        return mList != null && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Replaces the contents instead of appending, then redraws the list.
     */
    public void alertData(List<DoctorInfoUseXbId> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ColleagueItemView view;
    }

    private View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (null == mOnClickListener) {
            Logger.d(TAG, "mOnClickListener ==null");
            return;
        } else {
            mOnClickListener.onClick(v);
        }
    }
}
