/*
 * Base row for the feed. A subclass passes its layout id, and the constructor looks up the title,
 * summary and picture views in that layout. setData fills whichever of those views exist. The
 * bound entry is kept for getData, which the feed screen reads on a tap.
 */
package com.evtario.mvp.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.appbase.bean.InfoListEntity;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

/**
 * Row of the feed. The three kinds differ only in their layout, which may lack the title, the
 * summary or the picture.
 */
abstract class FeedItemView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mSubtitle;
    private final ImageView mImage;
    private InfoListEntity mData;

    FeedItemView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
        // findViewById returns null for views the layout lacks, so setData checks each view before
        // use.
        mTitle = (TextView) findViewById(R.id.mvp_feed_title);
        mSubtitle = (TextView) findViewById(R.id.mvp_feed_subtitle);
        mImage = (ImageView) findViewById(R.id.mvp_feed_image);
    }

    /** In compact rows the summary is left out. */
    void setData(InfoListEntity data, boolean compact) {
        mData = data;
        if (mTitle != null) {
            mTitle.setText(data.getName());
        }
        if (mSubtitle != null) {
            mSubtitle.setText(data.getSub_title());
            mSubtitle.setVisibility(compact || TextUtils.isEmpty(data.getSub_title()) ? GONE : VISIBLE);
        }
        // Picasso loads asynchronously, showing the loading image until it finishes and the error
        // image if the load fails.
        if (mImage != null && !TextUtils.isEmpty(data.getIcon())) {
            Picasso.with(getContext()).load(data.getIcon()).placeholder(R.drawable.default_loading_image)
                    .error(R.drawable.default_error).into(mImage);
        }
    }

    public InfoListEntity getData() {
        return mData;
    }
}
