/*
 * Builds AddImageGridAdapter on a plain Activity under the framework Application class, so none of
 * the app's startup runs. It lays three images out in a four-column grid, taps the middle one, and
 * reads the next started intent. The check is that the intent targets ZoomImageActivity with index
 * 1.
 */
package com.health.doctor.prescriptionv2.channel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.multi_image_selector.bean.Image;
import com.smoothview.ZoomImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a photo of the prescription opens the preview at that photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddImageGridAdapterTest {

    @Test
    public void tappedPhotoIsTheOnePreviewed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddImageGridAdapter adapter = new AddImageGridAdapter(activity);
        List<Image> images = new ArrayList<>();
        images.add(new Image("/sdcard/a.jpg", "a", 1));
        images.add(new Image("/sdcard/b.jpg", "b", 2));
        images.add(new Image("/sdcard/c.jpg", "c", 3));
        adapter.setData(images);
        // The item listener does nothing, so the preview intent checked below must come from the
        // adapter's own click handling.
        adapter.setOnItemClickListener((holder, element) -> { });

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out by hand creates the view holders; without this,
        // findViewHolderForAdapterPosition would find none.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);

        // Adapter position 1 is image "b", the second of three, so the expected index is the
        // zero-based 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), preview.getComponent().getClassName());
        // The default of -1 separates a missing extra from a real index of 0.
        assertEquals(1, preview.getIntExtra(ZoomImageActivity.EXTRA_INDEX, -1));
    }
}
