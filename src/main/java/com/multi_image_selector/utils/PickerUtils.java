package com.multi_image_selector.utils;

import android.app.Activity;
import android.content.Intent;

import com.multi_image_selector.bean.Image;
import com.smoothview.ZoomImageActivity;

import java.util.ArrayList;
import java.util.List;

public class PickerUtils {

    private PickerUtils() {
    }

    /**
     * Shows the images full screen, starting at the given one (clamped into the list); the user
     * swipes through them.
     *
     * @param maxCount the calling screen's picking limit; a preview picks nothing, so it is unused
     */
    public static void startPreview(Activity activity, int maxCount, List<Image> images, int index) {
        if (images == null || images.isEmpty()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(image.path);
        }
        Intent intent = new Intent(activity, ZoomImageActivity.class);
        intent.putStringArrayListExtra(ZoomImageActivity.EXTRA_URLS, paths);
        intent.putExtra(ZoomImageActivity.EXTRA_INDEX, Math.max(0, Math.min(index, paths.size() - 1)));
        activity.startActivity(intent);
    }
}
