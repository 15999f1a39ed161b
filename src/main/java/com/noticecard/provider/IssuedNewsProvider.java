/*
 * Holds a card's settings through setters that return this, so calls can be chained, and applies
 * them all in render. setData copies the items and calls notifyDataSetChanged. The other setters
 * only store values, which take effect at the next render. render sets the divider visibility,
 * finds or inflates the content, loads the header icon, and then rebuilds the NoticeBanner from
 * the stored items, lines per page and item icon default.
 */
package com.noticecard.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.noticecard.NoticeBanner;
import com.seldafen.b.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Card of issued notices: an icon and a NoticeBanner of the notice titles. On the first render
 * the provider puts this content (mvp_issued_news_content) into the card layout's "net_hos" view
 * (tg_home_issued_news_style_net_hos), or into the card root when there is none.
 */
public class IssuedNewsProvider extends CardProvider<IssuedNewsProvider> {

    private final List<NoticeBanner.NoticeItem> mItems = new ArrayList<>();
    /**
     * Any object; its toString gives the URL, and null or an empty string selects mIconDefault.
     */
    private Object mIconUrl;
    private int mIconDefault;
    private int mItemIconDefault;
    /**
     * Defaults to one line per page. NoticeBanner lifts values below 1 to 1.
     */
    private int mShowItemCount = 1;
    private boolean mDisplayDividingLine;

    public IssuedNewsProvider setData(List<NoticeBanner.NoticeItem> items) {
        mItems.clear();
        // A null list simply clears the items.
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
        return this;
    }

    public IssuedNewsProvider setIconUrl(Object iconUrl) {
        mIconUrl = iconUrl;
        return this;
    }

    public IssuedNewsProvider setIconDefault(int resId) {
        mIconDefault = resId;
        return this;
    }

    public IssuedNewsProvider setItemIconDefault(int resId) {
        mItemIconDefault = resId;
        return this;
    }

    /** Number of notice lines shown at once. */
    public IssuedNewsProvider setShowItemCount(int count) {
        mShowItemCount = count;
        return this;
    }

    public IssuedNewsProvider setDisplayDividingLine(boolean display) {
        mDisplayDividingLine = display;
        return this;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        View divider = view.findViewById(R.id.divider_view);
        if (divider != null) {
            divider.setVisibility(mDisplayDividingLine ? View.VISIBLE : View.GONE);
        }
        NoticeBanner banner = (NoticeBanner) view.findViewById(R.id.mvp_notice_banner);
        // The banner is missing only while the content has not yet been inflated into this view.
        // Later renders find it, so the content is not added twice.
        if (banner == null) {
            View host = view.findViewById(R.id.net_hos);
            // When net_hos is missing or is not a ViewGroup, the card root itself is cast, so in
            // that case the root must be a ViewGroup.
            ViewGroup parent = (ViewGroup) (host instanceof ViewGroup ? host : view);
            LayoutInflater.from(view.getContext()).inflate(R.layout.mvp_issued_news_content, parent, true);
            banner = (NoticeBanner) view.findViewById(R.id.mvp_notice_banner);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.mvp_notice_icon);
        if (icon != null) {
            // Both a null mIconUrl and a blank string take the default branch.
            String url = mIconUrl == null ? null : mIconUrl.toString();
            if (TextUtils.isEmpty(url)) {
                icon.setImageResource(mIconDefault);
            } else {
                RequestCreator request = Picasso.with(view.getContext()).load(url);
                // The default is applied only when it is non-zero, because Picasso does not accept
                // 0 as a placeholder or error resource.
                if (mIconDefault != 0) {
                    request.placeholder(mIconDefault).error(mIconDefault);
                }
                request.into(icon);
            }
        }
        // The banner is rebuilt on every render from the current mItems, so data given to setData
        // shows up once the card renders again.
        banner.setItems(mItems, mShowItemCount, mItemIconDefault);
    }
}
