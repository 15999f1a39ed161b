/*
 * An ItemDecoration that reserves space after each child in getItemOffsets and paints the divider
 * drawable into that space in onDraw. The drawable is the theme's listDivider, falling back to a
 * plain appbase_divider colour. Its thickness is the drawable's intrinsic height for vertical
 * lists or its width for horizontal ones, and at least 1px.
 */
package com.evtario.appbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldafen.b.R;

/**
 * Draws the theme's list divider between the rows of a RecyclerView, under each row for a
 * vertical list (VERTICAL = 1) or right of each column for a horizontal one (HORIZONTAL = 0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Any value other than the two constants throws here at once, instead of showing up later
        // as a list with no dividers.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation: " + orientation);
        }
        mOrientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been read out of it.
        a.recycle();
        if (divider == null) {
            // A ColorDrawable has no intrinsic size and reports -1, so getThickness falls back to
            // 1px for it.
            divider = new ColorDrawable(context.getResources().getColor(R.color.appbase_divider));
        }
        mDivider = divider;
    }

    private int getThickness() {
        int size = mOrientation == VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int thickness = getThickness();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // The divider starts just below the child's bottom margin and moves with its
                // translationY, so it follows rows during item animations. It spans the list's
                // width inside its padding.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom());
            }
            // One divider is drawn per attached child, including the last one, to match the offset
            // every item receives.
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Every row gets this space, including the last, so the list also ends with a divider.
            outRect.set(0, 0, 0, getThickness());
        } else {
            outRect.set(0, 0, getThickness(), 0);
        }
    }
}
