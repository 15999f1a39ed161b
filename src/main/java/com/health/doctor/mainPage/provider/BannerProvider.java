/*
 * Card provider that renders an auto-rotating image banner with an optional divider line.
 * setBanners fills three parallel lists of image URLs, links and action types and builds the image
 * display options. render hands the URLs and the click listener to the Banner view each time the
 * card is drawn. getHref and getActionType map a clicked position back to its link and type,
 * returning null or 0 for positions outside the lists.
 */
package com.health.doctor.mainPage.provider;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.dexafree.materialList.card.Card;
import com.dexafree.materialList.card.CardProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtario.appbase.view.BorderTextView;
import com.evtario.appbase.view.banner.Banner;
import com.seldafen.b.R;

import java.util.ArrayList;
import java.util.List;

public class BannerProvider extends CardProvider<BannerProvider> {

    /**
     * Parallel to urls: entry i is the link of image i, and setBanners fills both together so
     * their sizes match.
     */
    private final List<String> hrefs;
    private final List<String> urls;
    /**
     * Either parallel to urls or empty when setBanners got no action types.
     */
    private final List<Integer> actionTypes;
    private boolean isDisplayDividingLine;
    /**
     * Rotation interval in seconds; render multiplies it by 1000, so the default 3 gives a 3000 ms
     * delay.
     */
    private int intervalSeconds = 3;


    public BannerProvider() {
        urls = new ArrayList<>();
        hrefs = new ArrayList<>();
        actionTypes = new ArrayList<>();
    }

    public boolean isDisplayDividingLine() {
        return isDisplayDividingLine;
    }

    public BannerProvider setDisplayDividingLine(boolean displayDividingLine) {
        isDisplayDividingLine = displayDividingLine;
        return this;
    }

    public void setIntervalSeconds(int seconds) {
        this.intervalSeconds = seconds;
    }

    @Override
    public void render(@NonNull View view, @NonNull Card card) {
        super.render(view, card);
        // The divider is optional in the layout, so a missing view is skipped.
        BorderTextView line = findViewById(view, R.id.divider_view, BorderTextView.class);
        if (line != null) {
            if (isDisplayDividingLine) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }

        Banner banner = findViewById(view, R.id.banner, Banner.class);
        banner.setBannerStyle(1);
        banner.setDelayTime(intervalSeconds * 1000);

        //如果没有banner图，就隐藏它
        if (urls.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }

        banner.setImages(urls, new Banner.OnLoadImageListener() {
            @Override
            public void onLoadImage(View view, String path) {
                if (view instanceof ImageView) {
                    // Each slide is loaded with the options built in setBanners; slides that are
                    // not ImageViews are left untouched.
                    ImageLoader.getInstance().displayImage(path, (ImageView) view, defaultImageOptions);
                }
            }
        });
        banner.setOnBannerClickListener(onBannerClickListener);
    }

    /**
     * Assigned only by a setBanners call with non-null, equal-sized lists.
     */
    private DisplayImageOptions defaultImageOptions;

    /**
     * 设置banner图和链接
     */
    public void setBanners(List<String> urls, List<String> hrefs) {

        setBanners(urls, hrefs, null);
    }

    /**
     * 设置banner图和链接
     */
    public void setBanners(List<String> urls, List<String> hrefs, List<Integer> actionTypes) {
        // All lists are cleared first, so invalid input leaves no banners and render hides the
        // banner.
        this.urls.clear();
        this.hrefs.clear();
        this.actionTypes.clear();
        // For example, 3 URLs with 2 links fails this check, and the card ends up empty rather
        // than partly filled.
        if (urls == null || hrefs == null || urls.size() != hrefs.size()) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            this.urls.add(urls.get(i));
            this.hrefs.add(hrefs.get(i));
            if (actionTypes != null) {
                this.actionTypes.add(actionTypes.get(i));
            }
        }
        // The default drawable covers loading, failure and empty URLs; RGB_565 uses half the
        // memory per pixel of ARGB_8888.
        int defaultRid = R.drawable.first_page_banner_default;
        defaultImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).showImageOnLoading(defaultRid).showImageOnFail(defaultRid)
                .showImageForEmptyUri(defaultRid).build();
        // Asks the card framework to redraw with the new lists.
        notifyDataSetChanged();
    }

    private Banner.OnBannerClickListener onBannerClickListener;

    /**
     * 设置banner图的点击事件
     */
    public void setOnBannerClickListener(Banner.OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * 根据banner图的position返回banner图的链接
     */
    public String getHref(int position) {
        // Out-of-range positions, including negative ones, return null.
        return position >= 0 && position < hrefs.size() ? hrefs.get(position) : null;
    }

    /**
     * 根据banner图的position返回banner图的type
     */
    public int getActionType(int position) {
        // Returns 0 when the position is out of range or no action types were supplied.
        return actionTypes != null && position >= 0 && position < actionTypes.size() ? actionTypes.get(position) : 0;
    }
}
