/*
 * Binds one HosNews entry to a list row. setNews fills the title, time and icon, then applies the
 * read state. refreshReadStatus later marks the same entry read and redraws only that state. The
 * entry object is kept so the list can get it back with getNews. Both paths end in showReadStatus,
 * which reads the flag from that kept object, so the row and the entry stay in step.
 */
package com.evtario.mvp.articlelist.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.mvp.articlelist.model.HosNews;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

/** Row of an article list: icon, title, time and a dot while unread. */
public class HosInformationItemView extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mTime;
    private final View mUnread;
    private HosNews mNews;

    public HosInformationItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mvp_hos_information_item, this, true);
        mIcon = (ImageView) findViewById(R.id.mvp_hos_info_icon);
        mTitle = (TextView) findViewById(R.id.mvp_hos_info_title);
        mTime = (TextView) findViewById(R.id.mvp_hos_info_time);
        mUnread = findViewById(R.id.mvp_hos_info_unread);
    }

    /**
     * news is dereferenced at once, so it must be non-null.
     */
    public void setNews(HosNews news) {
        mNews = news;
        mTitle.setText(news.getTitle());
        mTime.setText(news.getTime());
        // An empty or null time makes the field GONE, so it takes no space in the row.
        mTime.setVisibility(TextUtils.isEmpty(news.getTime()) ? GONE : VISIBLE);
        // Entries without an icon URL hide the image. Otherwise Picasso loads it asynchronously
        // and shows the error drawable while it waits.
        if (TextUtils.isEmpty(news.getIcon())) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(news.getIcon()).placeholder(R.drawable.default_error).into(mIcon);
        }
        showReadStatus();
    }

    public HosNews getNews() {
        return mNews;
    }

    /** Marks the entry read here; the server learns it when the entry is opened. */
    public void refreshReadStatus() {
        if (mNews != null) {
            mNews.setAlready_read(true);
            showReadStatus();
        }
    }

    private void showReadStatus() {
        boolean read = mNews.isAlready_read();
        // INVISIBLE rather than GONE keeps the dot's space, so the row's layout does not shift
        // when the entry becomes read.
        mUnread.setVisibility(read ? INVISIBLE : VISIBLE);
        mTitle.setTextColor(getResources().getColor(read ? R.color.mvp_text_read : R.color.mvp_text_main));
    }
}
