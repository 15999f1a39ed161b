package com.evtario.mvp.feed;

import android.content.Context;

import com.seldafen.b.R;

/** Feed row showing title and summary, no picture. */
public class FeedOnlyTextItemView extends FeedItemView {

    public FeedOnlyTextItemView(Context context) {
        super(context, R.layout.mvp_feed_text_item);
    }
}
