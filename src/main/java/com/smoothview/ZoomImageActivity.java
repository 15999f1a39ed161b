/*
 * Builds its view tree in code: a black FrameLayout holding a ViewPager of ZoomView pages and a
 * page counter at the bottom. onCreate takes the pictures from the urls list, falls back to the
 * single url, and finishes at once when there are none; the start index is clamped into range. The
 * pager adapter creates pages lazily and loads each with Picasso, from a file when the string
 * starts with "/" and as a URL otherwise. The first page made for the start index runs
 * growFromThumbnail once. Each ZoomView keeps its own zoom state.
 */
package com.smoothview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.b.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows pictures full screen on black: one ("url") or several to swipe through ("urls", starting
 * at "index"). A picture is a web URL or a file path. Pinch or double-tap zooms, a single tap
 * closes. With the tapped thumbnail's screen rect ("locationX", "locationY", "width", "height")
 * the first picture grows out of it.
 */
public class ZoomImageActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_INDEX = "index";

    /**
     * Scales are factors of the fitted picture size; 1 means fitted, and zoomTo keeps every scale
     * between 1 and MAX_SCALE.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A non-null urls list is used as it is; the single url is added only when that list is
        // empty.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS) != null
                ? getIntent().getStringArrayListExtra(EXTRA_URLS) : new ArrayList<String>();
        if (urls.isEmpty() && getIntent().getStringExtra(EXTRA_URL) != null) {
            urls.add(getIntent().getStringExtra(EXTRA_URL));
        }
        if (urls.isEmpty()) {
            finish();
            return;
        }
        // Clamping example: index 7 with 3 pictures gives min(7, 2) = 2, and index -1 gives 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_INDEX, 0), urls.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // A view needs an id for the framework to save and restore its state, so the pager built
        // in code is given one.
        pager.setId(R.id.mvp_zoom_pager);
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        // Padding is in pixels; it lifts the counter above the bottom edge.
        counter.setPadding(0, 0, 0, 48);
        root.addView(pager);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        final int first = index;
        pager.setAdapter(new PagerAdapter() {
            // Set once the grow animation has started, so a start page that is destroyed and made
            // again after swiping away does not animate a second time.
            private boolean mGrown;

            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key object, so a view belongs to a page when they are the
                // same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomView view = new ZoomView(ZoomImageActivity.this);
                String url = urls.get(position);
                // A string starting with "/" is read as an absolute file path; anything else goes
                // to Picasso as a URL string.
                RequestCreator request = url.startsWith("/") ? Picasso.with(container.getContext()).load(new File(url))
                        : Picasso.with(container.getContext()).load(url);
                // A picture that fails to load shows default_error instead.
                request.error(R.drawable.default_error).into(view);
                container.addView(view);
                if (position == first && !mGrown) {
                    mGrown = true;
                    growFromThumbnail(view);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: page index 2 of 5 reads as picture 3 of 5.
                counter.setText(getString(R.string.mvp_image_index, position + 1, urls.size()));
            }
        });
        // The counter is set directly below, so it does not depend on whether choosing the start
        // page fires onPageSelected.
        pager.setCurrentItem(index);
        counter.setText(getString(R.string.mvp_image_index, index + 1, urls.size()));
        // The counter is shown only when there is more than one picture to swipe through.
        counter.setVisibility(urls.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /** Starts the view over the thumbnail's rect and lets it grow to full screen. */
    private void growFromThumbnail(final View view) {
        // The thumbnail's size in screen pixels; if either is missing or not positive, no
        // animation runs and the page simply shows full size.
        final int width = getIntent().getIntExtra("width", 0);
        final int height = getIntent().getIntExtra("height", 0);
        if (width <= 0 || height <= 0) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the setup runs at most once. A page with no size yet skips the
                // animation for good, and returning true lets the frame draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (view.getWidth() == 0 || view.getHeight() == 0) {
                    return true;
                }
                int[] at = new int[2];
                view.getLocationOnScreen(at);
                // A top-left pivot lets the scale and translation map the view's corner onto the
                // thumbnail's corner. Example: a 200x150 thumbnail at (40, 300) over a 1080x1920
                // view at (0, 0) starts at scale 0.185 by 0.078, moved by (40, 300), and animates
                // back to scale 1 and no offset in 250 ms.
                view.setPivotX(0);
                view.setPivotY(0);
                view.setScaleX((float) width / view.getWidth());
                view.setScaleY((float) height / view.getHeight());
                // A missing location defaults to the view's own position, which gives a
                // translation of 0.
                view.setTranslationX(getIntent().getIntExtra("locationX", at[0]) - at[0]);
                view.setTranslationY(getIntent().getIntExtra("locationY", at[1]) - at[1]);
                view.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(250)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The pivot returns to the centre so that later zooming by
                                // ZoomView scales around the middle.
                                view.setPivotX(view.getWidth() / 2f);
                                view.setPivotY(view.getHeight() / 2f);
                            }
                        });
                return true;
            }
        });
    }

    /** Fits the picture; pinch or double-tap to zoom, drag while zoomed, tap to close. */
    private final class ZoomView extends ImageView {
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mGestureDetector;
        /**
         * Mirrors the view's scaleX and scaleY; only zoomTo changes it.
         */
        private float mScale = 1f;

        ZoomView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // The detector's factor is relative to the previous scale event, so it is
                    // multiplied onto the current scale.
                    zoomTo(mScale * detector.getScaleFactor());
                    return true;
                }
            });
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // onSingleTapConfirmed fires only once a double tap is ruled out, so a double
                    // tap zooms without closing the screen.
                    finish();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Toggles the zoom: any zoom above 1 goes back to fitted, and a fitted picture
                    // goes to 2.5.
                    zoomTo(mScale > 1f ? 1f : DOUBLE_TAP_SCALE);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (mScale <= 1f) {
                        // Returning false at fitted size leaves the drag to the pager for turning
                        // pages.
                        return false;
                    }
                    // Scaled about its centre, the view overhangs each side by size*(scale-1)/2.
                    // With a width of 1080 at scale 2, that allows ±540 px. dx is the distance
                    // scrolled, so it is subtracted to make the picture follow the finger.
                    float maxX = getWidth() * (mScale - 1f) / 2f;
                    float maxY = getHeight() * (mScale - 1f) / 2f;
                    setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
                    setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
                    return true;
                }
            });
        }

        private void zoomTo(float scale) {
            mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
            setScaleX(mScale);
            setScaleY(mScale);
            // Back at scale 1 the offset is cleared so the fitted picture is centred again.
            if (mScale == 1f) {
                setTranslationX(0);
                setTranslationY(0);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Both detectors see every event, and returning true keeps the rest of the gesture
            // coming to this view.
            mScaleDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            // While zoomed, drags move the picture instead of turning the page.
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
            return true;
        }
    }
}
