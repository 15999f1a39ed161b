/*
 * Stacks a ViewPager of ImageViews and a row of dots in a FrameLayout. setImages rebuilds the
 * image views, the dots and the adapter, selects the first dot and restarts the timer. Automatic
 * turning is a Runnable on a main-thread Handler that posts itself again through scheduleTurn. The
 * timer runs only while the view is attached and holds two or more images. A touch pauses turning,
 * and lifting the finger restarts the full countdown. Both swiped and timed page changes update
 * the dots through the page change listener.
 */
package com.evtario.appbase.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldafen.b.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images that turn by themselves (every delay time, wrapping from the last to the
 * first) and can be swiped; with BANNER_STYLE_CIRCLE_INDICATOR a row of dots marks the image
 * shown. The caller loads each image through OnLoadImageListener and hears taps through
 * OnBannerClickListener, with 0-based positions.
 */
public class Banner extends FrameLayout {

    public static final int BANNER_STYLE_NONE = 0;
    public static final int BANNER_STYLE_CIRCLE_INDICATOR = 1;

    private static final int DEFAULT_DELAY_TIME = 3000;

    /** Loads the image at path into the view (an ImageView). */
    public interface OnLoadImageListener {
        void onLoadImage(View view, String path);
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mBannerStyle = BANNER_STYLE_CIRCLE_INDICATOR;
    private int mDelayTime = DEFAULT_DELAY_TIME;
    private OnBannerClickListener mOnBannerClickListener;
    private boolean mAttached;
    private boolean mTouching;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1 && !mTouching) {
                // Wraps with modulo: e.g. with 3 images, position 2 goes to 0. The jump back to 0
                // is not smooth-scrolled, so the pager does not visibly run back through every
                // page.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            // The task reposts itself on every run, even when a touch skipped the turn, so the
            // loop keeps going; scheduleTurn itself stops it when the view is detached or has
            // fewer than two images.
            scheduleTurn();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        // The pager gets an id so the framework can save and restore its state.
        mViewPager.setId(R.id.appbase_banner_pager);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits centred at the bottom, lifted by the indicator margin.
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.appbase_banner_indicator_margin);
        addView(mIndicatorLayout, lp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** BANNER_STYLE_NONE hides the dots, BANNER_STYLE_CIRCLE_INDICATOR shows them. */
    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        updateIndicatorVisibility();
    }

    /** Milliseconds each image stays before the next one turns in. */
    public void setDelayTime(int delayTime) {
        // A zero or negative delay falls back to 3000 ms, and the timer restarts at once with the
        // new delay.
        mDelayTime = delayTime > 0 ? delayTime : DEFAULT_DELAY_TIME;
        scheduleTurn();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
    }

    /** Replaces the images; each one is loaded by the listener. */
    public void setImages(List<String> paths, OnLoadImageListener listener) {
        mImageViews.clear();
        mIndicatorLayout.removeAllViews();
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                // The position is captured for each image, so each click listener reports its own
                // 0-based index.
                final int position = i;
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerClickListener != null) {
                            mOnBannerClickListener.onBannerClick(v, position);
                        }
                    }
                });
                if (listener != null) {
                    listener.onLoadImage(imageView, paths.get(i));
                }
                mImageViews.add(imageView);

                ImageView dot = new ImageView(getContext());
                // Each dot gets half the indicator margin on both sides, so neighbouring dots are
                // one full margin apart.
                int margin = getResources().getDimensionPixelSize(R.dimen.appbase_banner_indicator_margin) / 2;
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dotLp.leftMargin = margin;
                dotLp.rightMargin = margin;
                mIndicatorLayout.addView(dot, dotLp);
            }
        }
        // A fresh adapter makes the pager drop its old pages and start again at position 0, and
        // updateIndicator(0) selects the matching dot.
        mViewPager.setAdapter(new ImagePagerAdapter());
        updateIndicator(0);
        updateIndicatorVisibility();
        // With an empty or one-image list, scheduleTurn only cancels the pending turn.
        scheduleTurn();
    }

    /** Position of the image shown. */
    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public int getImageCount() {
        return mImageViews.size();
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(
                    i == selected ? R.drawable.icon_point_second : R.drawable.icon_point_normal);
        }
    }

    private void updateIndicatorVisibility() {
        // The dots stay hidden for zero or one image, even in the circle style.
        boolean show = mBannerStyle == BANNER_STYLE_CIRCLE_INDICATOR && mImageViews.size() > 1;
        mIndicatorLayout.setVisibility(show ? VISIBLE : GONE);
    }

    private void scheduleTurn() {
        // Removing the callback first means at most one turn is pending, however often this is
        // called.
        mHandler.removeCallbacks(mTurnTask);
        if (mAttached && mImageViews.size() > 1) {
            mHandler.postDelayed(mTurnTask, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees the touch before the pager and the images, so a press anywhere
        // on the banner pauses turning. ACTION_CANCEL is handled too, so a gesture taken over by a
        // parent does not leave turning paused.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            scheduleTurn();
        }
        // The event still passes on to the pager and the images, so swipes and clicks work as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Removing the task keeps the Handler from turning pages while the view is off the window.
        mHandler.removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private final class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mImageViews.get(position);
            // The same ImageView kept in mImageViews is added here, so destroyItem has to remove
            // it from the container before the pager can add it again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
