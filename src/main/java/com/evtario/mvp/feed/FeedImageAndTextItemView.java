package com.evtario.mvp.feed;

import android.content.Context;

import com.seldafen.b.R;

/** Feed row showing a picture beside the title and summary. */
public class FeedImageAndTextItemView extends FeedItemView {

    public FeedImageAndTextItemView(Context context) {
        super(context, R.layout.mvp_feed_image_text_item);
    }
}
