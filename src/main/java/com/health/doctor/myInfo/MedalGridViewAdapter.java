/*
 * Adapter showing one MedalListItemView2 per MedalInfo in the inherited mList, reusing recycled
 * item views through a holder kept in each view's tag. setData replaces the list contents and
 * triggers a redraw; getView then binds each position's MedalInfo to a recycled or a newly built
 * item view.
 */
package com.health.doctor.myInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.MedalInfo;
import com.evtario.appbase.view.medal.MedalListItemView2;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

public class MedalGridViewAdapter extends MyBaseAdapter<MedalInfo> {

    public MedalGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedalInfo itemData = mList.get(position);
        View returnView = convertView;
        // A recycled view of this type was built by the else branch below, so its tag is a
        // MedalViewHolder and only needs rebinding.
        if (returnView instanceof MedalListItemView2) {

            MedalViewHolder holder = (MedalViewHolder) returnView.getTag();
            holder.medalListItemView.setMedalInfo(itemData);

        } else {
            MedalViewHolder holder = new MedalViewHolder();
            holder.medalListItemView = new MedalListItemView2(mContext);
            holder.medalListItemView.setMedalInfo(itemData);
            returnView = holder.medalListItemView;
            returnView.setTag(holder);
        }

        return returnView;
    }

    public void setData(List<MedalInfo> medalInfoList) {
        // A null or empty list leaves the adapter empty instead of failing on addAll.
        if (null == medalInfoList || medalInfoList.isEmpty()) {
            mList.clear();
        } else {
            mList.clear();
            mList.addAll(medalInfoList);
        }
        notifyDataSetChanged();
    }

    private static class MedalViewHolder {
        public MedalListItemView2 medalListItemView;
    }

}
