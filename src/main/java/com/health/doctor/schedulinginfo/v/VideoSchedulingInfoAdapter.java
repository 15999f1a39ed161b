/*
 * Adapts SchedulingInfo items to rows of the layout passed to the constructor, one row per item in
 * the list the activity supplies through setNewData. convert fills each row: the status image
 * loads from the item's icon URL with a fallback drawable, the date view gets the date and weekday
 * joined by one space, and the number view gets the description.
 */
package com.health.doctor.schedulinginfo.v;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.doctor.schedulinginfo.m.SchedulingInfo;
import com.peachvalley.utils.ImageUtils;
import com.seldafen.b.R;

/**
 * 医生排班信息展示列表使用到的适配器类
 *
 */

public class VideoSchedulingInfoAdapter extends BaseQuickAdapter<SchedulingInfo, BaseViewHolder> {

    public VideoSchedulingInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchedulingInfo item) {

        ImageView image = (ImageView) helper.getConvertView().findViewById(R.id.status);

        ImageUtils.setAvatar(item.getIconUrl(), image, R.drawable.icon_load_fail);

        helper.setText(R.id.date, item.getDate() + " " + item.getWeekday())
        .setText(R.id.number, item.getDescription())
        .setText(R.id.number, item.getDescription());
    }
}
