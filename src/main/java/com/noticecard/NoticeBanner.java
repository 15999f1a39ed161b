/*
 * Splits a list of NoticeItems into pages of perPage rows, each page a vertical LinearLayout added
 * as one child of the ViewFlipper. When more than one page results, the flipper cycles through
 * them at FLIP_INTERVAL_MS, using the fade animations set in the constructor. A single page stays
 * still. setItems can be called again: it stops flipping and drops the old pages before it builds
 * the new ones.
 */
package com.noticecard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seldafen.b.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Notice lines (icon and title) shown a few at a time; with more than fit, the groups scroll up
 * in turn every few seconds.
 */
public class NoticeBanner extends ViewFlipper {

    /**
     * Milliseconds between pages, handed to setFlipInterval.
     */
    private static final int FLIP_INTERVAL_MS = 3000;

    /** One notice: its icon URL (may be empty) and its title. */
    public static class NoticeItem {
        private final String icon;
        private final String title;

        public NoticeItem(Object icon, Object title) {
            // A null icon stays null, and setItems treats it like an empty one. A null title
            // becomes "", so the row's text is never set from null.
            this.icon = icon == null ? null : icon.toString();
            this.title = title == null ? "" : title.toString();
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    public NoticeBanner(Context context) {
        this(context, null);
    }

    public NoticeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Shows the items in groups of perPage lines.
     *
     * @param iconDefault icon for items without one (0 for none)
     */
    public void setItems(List<NoticeItem> items, int perPage, int iconDefault) {
        stopFlipping();
        removeAllViews();
        // A perPage of 0 or less is treated as 1. Otherwise start would never advance and the loop
        // below would not end.
        int size = Math.max(1, perPage);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // For example, 5 items with perPage 2 give the pages [0,2), [2,4) and [4,5), three
        // children in all.
        for (int start = 0; start < items.size(); start += size) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (NoticeItem item : items.subList(start, Math.min(items.size(), start + size))) {
                View row = inflater.inflate(R.layout.mvp_notice_item, page, false);
                ((TextView) row.findViewById(R.id.mvp_notice_title)).setText(item.getTitle());
                ImageView icon = (ImageView) row.findViewById(R.id.mvp_notice_item_icon);
                // The icon source follows a priority: the item's URL first, then the default
                // resource, and with neither the icon view is hidden so the title takes the row.
                if (!TextUtils.isEmpty(item.getIcon())) {
                    Picasso.with(getContext()).load(item.getIcon()).into(icon);
                } else if (iconDefault != 0) {
                    icon.setImageResource(iconDefault);
                } else {
                    icon.setVisibility(GONE);
                }
                page.addView(row);
            }
            addView(page);
        }
        // An empty list leaves no children and one page leaves one child. Neither case starts
        // flipping.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
