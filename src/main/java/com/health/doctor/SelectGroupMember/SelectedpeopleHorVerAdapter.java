/*
 * Shows the avatars of selected people in a RecyclerView, and a tap on one posts a
 * RemoveCheckedEvent for that person on the default EventBus so a subscriber elsewhere can uncheck
 * them. alertData copies a new list in and redraws everything.
 */
package com.health.doctor.SelectGroupMember;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.health.doctor.bean.BasePeopleInfoUseXbId;
import com.health.doctor.event.RemoveCheckedEvent;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectedpeopleHorVerAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list, so later changes to the caller's list show only after
     * another alertData.
     */
    private final List<BasePeopleInfoUseXbId> mDoctorList = new ArrayList<>();//创建并初始化相关数据源

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with no parent drops the root's XML layout params, so full-width, wrap-height
        // LinearLayout params are set explicitly.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_hor_select_people_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        PersonViewHolder personViewHolder = new PersonViewHolder(view);
        return personViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only the avatar is bound: an empty URL shows the default picture, and otherwise the URL
        // is loaded as a round avatar with that same default as fallback.
        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        BasePeopleInfoUseXbId tmpModel = mDoctorList.get(i);
        String url = tmpModel.getAvatar();
        if(StringUtil.isEmpty(url)) {
            holder.header_iv.setImageResource(R.drawable.pro_default_160);

        } else {
            ImageUtils.setRoundAvatar(url, holder.header_iv, R.drawable.pro_default_160, 0);
        }
    }
    @Override
    public int getItemCount() {
        return mDoctorList.size();
    }

    public void alertData(List<BasePeopleInfoUseXbId> list) {
        mDoctorList.clear();
        mDoctorList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Listens on the select_people_rl view inside the item, not on the whole item view.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View rootView;
        public ImageView header_iv;

        PersonViewHolder(View itemView) {
            super(itemView);
            header_iv = (ImageView) itemView.findViewById(R.id.iv_patient_header);
            rootView = itemView.findViewById(R.id.select_people_rl);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Logger.e("click " + getPosition());
            int position = getPosition();//位置
            // getPosition can be -1 while the layout is changing, and such taps post nothing.
            if(position >= 0 && position < mDoctorList.size()) {
                BasePeopleInfoUseXbId item = mDoctorList.get(position);//数据项
                EventBus.getDefault().post(new RemoveCheckedEvent(item));
            } else {
                Logger.e("click postion >= mDoctorList.size");
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unhandled, so releasing the finger still
            // reaches onClick and removes the person.
            return false;
        }
    }
}
