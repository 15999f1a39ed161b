package com.health.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * The two-pane department browser: the first child lists the department categories, the last one
 * the departments of the chosen category. beginScroll slides that last pane in from the right
 * when a new category is chosen, so the change of list is seen.
 */
public class LinearLayoutSubClass extends LinearLayout {

    private static final long SCROLL_DURATION_MS = 250;

    public LinearLayoutSubClass(Context context) {
        super(context);
    }

    public LinearLayoutSubClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutSubClass(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the slide of the sub pane. With fewer than two children, or before the first layout,
     * there is nothing to move.
     */
    public void beginScroll() {
        if (getChildCount() < 2) {
            return;
        }
        View subPane = getChildAt(getChildCount() - 1);
        int distance = subPane.getWidth();
        if (distance <= 0) {
            return;
        }
        subPane.animate().cancel();
        subPane.setTranslationX(distance);
        subPane.animate()
                .translationX(0)
                .setDuration(SCROLL_DURATION_MS)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
