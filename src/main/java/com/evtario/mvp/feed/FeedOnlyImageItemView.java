package com.evtario.mvp.feed;

import android.content.Context;

import com.seldafen.b.R;

/** Feed row showing a picture only. */
public class FeedOnlyImageItemView extends FeedItemView {

    public FeedOnlyImageItemView(Context context) {
        super(context, R.layout.mvp_feed_image_item);
    }
}
