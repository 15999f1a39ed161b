package com.peachvalley.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.seldafen.b.R;

/**
 * Shows images from URLs (http, "file://" and "drawable://" as Universal-Image-Loader reads them)
 * in image views, with a placeholder while loading and when the URL is empty or fails.
 */
public final class ImageUtils {

    private static final String SCHEME_DRAWABLE = "drawable://";
    private static final String SCHEME_FILE = "file://";
    private static final int DEFAULT_CORNER_DP = 6;

    /** Shows an image with rounded corners. */
    public interface RoundedDisplayer {
        void setImage(String url, ImageView imageView);
    }

    private static final RoundedDisplayer ROUNDED_DISPLAYER = new RoundedDisplayer() {
        @Override
        public void setImage(String url, ImageView imageView) {
            setRoundAvatar(url, imageView, R.drawable.pro_default_160);
        }
    };

    private ImageUtils() {
    }

    /** Sets the loader up once for the application; later calls do nothing. */
    public static synchronized void init(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() && context != null) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context.getApplicationContext())
                    .defaultDisplayImageOptions(options(R.drawable.default_loading_image,
                            R.drawable.icon_load_fail, new SimpleBitmapDisplayer()))
                    .threadPoolSize(3)
                    .build();
            loader.init(config);
        }
    }

    public static RoundedDisplayer getRoundedDisplay() {
        return ROUNDED_DISPLAYER;
    }

    /** Hospital logos, function icons and other plain pictures. */
    public static void setHospitalImage(String url, ImageView imageView) {
        display(url, imageView, options(R.drawable.default_loading_image, R.drawable.icon_load_fail,
                new SimpleBitmapDisplayer()), null);
    }

    /** A QR code picture, shown unscaled by any rounding. */
    public static void setQrCode(String url, ImageView imageView) {
        display(url, imageView, options(R.drawable.icon_qr_code, R.drawable.icon_qr_code,
                new SimpleBitmapDisplayer()), null);
    }

    public static void setRoundAvatar(String url, ImageView imageView, int defaultResId) {
        setRoundAvatar(url, imageView, defaultResId, 0);
    }

    /** An avatar with rounded corners of radiusPx (0 = the default radius). */
    public static void setRoundAvatar(String url, ImageView imageView, int defaultResId, int radiusPx) {
        if (imageView == null) {
            return;
        }
        int radius = radiusPx > 0 ? radiusPx : Math.round(DEFAULT_CORNER_DP
                * imageView.getResources().getDisplayMetrics().density);
        display(url, imageView, options(defaultResId, defaultResId, new RoundedBitmapDisplayer(radius)),
                null);
    }

    /** A round avatar. */
    public static void setCircleAvatar(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, options(defaultResId, defaultResId, new CircleBitmapDisplayer()), null);
    }

    /** An image as it is, with defaultResId as placeholder. */
    public static void setAvatar(String url, ImageView imageView, int defaultResId) {
        display(url, imageView, options(defaultResId, defaultResId, new SimpleBitmapDisplayer()), null);
    }

    /** The doctor's own avatar. */
    public static void setMyAvatar(String url, ImageView imageView) {
        setCircleAvatar(url, imageView, R.drawable.avatar_user);
    }

    /** Another person's (a patient's) avatar. */
    public static void setHisAvatar(String url, ImageView imageView) {
        setCircleAvatar(url, imageView, R.drawable.default_avatar);
    }

    /** Shows the image decoded at no more than size x size pixels. */
    public static void showImageWithSize(Object uri, int size, ImageView imageView) {
        int side = size > 0 ? size : 100;
        display(uri == null ? null : String.valueOf(uri), imageView,
                options(R.drawable.default_loading_image, R.drawable.default_error,
                        new SimpleBitmapDisplayer()), new ImageSize(side, side));
    }

    /** The loader URL of a local file path ("file://" added); URLs are returned unchanged. */
    public static String pareImageLoaderFileUrl(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl) || pathOrUrl.contains("://")) {
            return pathOrUrl;
        }
        return SCHEME_FILE + pathOrUrl;
    }

    /** The loader URL of a drawable resource. */
    public static String translateDrawableToUrl(int resId) {
        return SCHEME_DRAWABLE + resId;
    }

    private static DisplayImageOptions options(int loadingResId, int failResId, BitmapDisplayer displayer) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .showImageForEmptyUri(failResId)
                .showImageOnFail(failResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(displayer)
                .build();
    }

    private static void display(String url, ImageView imageView, DisplayImageOptions options, ImageSize size) {
        if (imageView == null) {
            return;
        }
        init(imageView.getContext());
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(url) ? null : url,
                new ImageViewAware(imageView), options, size, null, null);
    }
}
