/*
 * Reads every picture source from the starting intent into mImages, then pages through that list
 * with a ViewPager whose adapter builds one tappable ImageView per page. onCreate must fill
 * mImages before anything else, since an empty list ends the screen at once and the index label is
 * only looked up afterwards. load decides per entry whether it is a local file path or a URI
 * string, and showIndex keeps the counter label in step with the page shown.
 */
package com.seldafen.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldafen.R;
import com.seldafen.util.Logger;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each; a tap closes it. The pictures come from the extras
 * "show_pic" (one URL or path) or "all_source" (a list, opened at "preview_index"), or from the
 * streams of an ACTION_SEND / ACTION_SEND_MULTIPLE intent.
 */
public class ShowImageActivity extends Activity {

    private static final String TAG = "ShowImageActivity";

    public static final String EXTRA_SHOW_PIC = "show_pic";
    public static final String EXTRA_ALL_SOURCE = "all_source";
    public static final String EXTRA_PREVIEW_INDEX = "preview_index";

    /**
     * Filled once in onCreate and never changed after, so the adapter's count stays fixed.
     */
    private final List<String> mImages = new ArrayList<String>();
    private TextView mIndexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seldafen_show_image);
        readImages(getIntent());
        if (mImages.isEmpty()) {
            Logger.e(TAG, "no image to show");
            // The return keeps the pager from being set up over an empty list; mIndexView stays
            // null on this path.
            finish();
            return;
        }
        mIndexView = (TextView) findViewById(R.id.seldafen_image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.seldafen_image_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // preview_index counts over the combined list, so when show_pic is also given every
        // all_source entry moves up one place. A value out of range, such as 3 with three images,
        // falls back to the first page.
        int start = getIntent().getIntExtra(EXTRA_PREVIEW_INDEX, 0);
        if (start < 0 || start >= mImages.size()) {
            start = 0;
        }
        pager.setCurrentItem(start, false);
        // With start 0 the current item does not change, so no page-selected callback comes; this
        // direct call sets the label in every case.
        showIndex(start);
    }

    /**
     * Sources are appended in a fixed order: show_pic, then all_source, then the shared streams.
     * For example show_pic "a" and all_source ["b", "c"] give [a, b, c]. Empty strings and non-Uri
     * streams are skipped.
     */
    private void readImages(Intent intent) {
        String single = intent.getStringExtra(EXTRA_SHOW_PIC);
        if (!TextUtils.isEmpty(single)) {
            mImages.add(single);
        }
        ArrayList<String> all = intent.getStringArrayListExtra(EXTRA_ALL_SOURCE);
        if (all != null) {
            for (String path : all) {
                if (!TextUtils.isEmpty(path)) {
                    mImages.add(path);
                }
            }
        }
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Parcelable> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (streams != null) {
                for (Parcelable stream : streams) {
                    if (stream instanceof Uri) {
                        mImages.add(stream.toString());
                    }
                }
            }
        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream instanceof Uri) {
                mImages.add(stream.toString());
            }
        }
    }

    private void showIndex(int position) {
        // A single picture needs no counter. For three pictures, page 0 formats the string with 1
        // and 3.
        if (mImages.size() > 1) {
            mIndexView.setText(getString(R.string.seldafen_image_count, position + 1, mImages.size()));
            mIndexView.setVisibility(View.VISIBLE);
        } else {
            mIndexView.setVisibility(View.GONE);
        }
    }

    private void load(String source, ImageView view) {
        try {
            // Only a leading "/" marks an absolute file path; anything else goes to Picasso as a
            // URI string. A failed load is only logged and leaves the page blank.
            if (source.startsWith("/")) {
                Picasso.with(this).load(new File(source)).into(view);
            } else {
                Picasso.with(this).load(source).into(view);
            }
        } catch (RuntimeException e) {
            Logger.e(TAG, "cannot show " + source + ": " + e.getMessage());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ShowImageActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Each page is built and loaded anew when the pager recreates it; destroyItem just
            // drops the view.
            load(mImages.get(position), image);
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
