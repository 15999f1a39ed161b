/*
 * Supplies InfoListEntity rows to a ListView. It picks one of three row classes per entry and
 * binds each row through FeedItemView.setData with the adapter's compact flag. getItemViewType and
 * the row class built in getView rest on the same test, so a recycled convertView already has the
 * right layout. The shown list is a copy made by setData, which then notifies the list.
 */
package com.evtario.mvp.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.app.MyBaseAdapter;

import java.util.List;

/**
 * Feed entries: a row with the picture only when the entry has no title, with the text only
 * when it has no picture, otherwise with both.
 */
public class FeedAdapter extends MyBaseAdapter<InfoListEntity> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_IMAGE_AND_TEXT = 2;

    private final boolean mCompact;

    /** @param compact rows without the summary, as on the home page card */
    public FeedAdapter(Activity activity, boolean compact) {
        super(activity);
        mCompact = compact;
    }

    public void setData(List<InfoListEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public InfoListEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, which ListView uses as indexes from 0.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        InfoListEntity data = getItem(position);
        // Worked example: no icon gives TYPE_TEXT whatever the name; an icon with an empty name
        // gives TYPE_IMAGE; an icon and a name give TYPE_IMAGE_AND_TEXT.
        if (TextUtils.isEmpty(data.getIcon())) {
            return TYPE_TEXT;
        }
        return TextUtils.isEmpty(data.getName()) ? TYPE_IMAGE : TYPE_IMAGE_AND_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only a view this adapter built for the same view type, so the cast
        // holds.
        FeedItemView view = (FeedItemView) convertView;
        if (view == null) {
            int type = getItemViewType(position);
            view = type == TYPE_TEXT ? new FeedOnlyTextItemView(mContext)
                    : type == TYPE_IMAGE ? new FeedOnlyImageItemView(mContext) : new FeedImageAndTextItemView(mContext);
        }
        view.setData(getItem(position), mCompact);
        return view;
    }
}
