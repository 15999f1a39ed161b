/*
 * Draws three views that are not rows on top of the list's rows: the pinned header, the index bar
 * and the preview. Each is handed in by a setter, measured in onMeasure and laid out in onLayout.
 * None is a child, so dispatchDraw draws each one by translating the canvas. A touch that starts
 * on the index bar is taken from the rows, and the whole gesture goes to the bar in the bar's own
 * coordinates.
 */
package com.evtario.appbase.view.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldafen.b.R;

/**
 * A ListView for alphabetical lists. It draws three extra views over its rows:
 * - the pinned header: the title of the section the first visible row belongs to, kept at the
 *   top and pushed up by the next section's title (the adapter, an IPinnedHeader, fills it and
 *   says when; its onScroll calls configureHeaderView);
 * - the index bar along the right edge, which takes the touches made on it;
 * - the preview, a big letter in the middle shown while the index bar is touched.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Set only when the adapter implements IPinnedHeader; while null, configureHeaderView does
     * nothing.
     */
    private IPinnedHeader mPinnedAdapter;

    private View mHeaderView;
    private boolean mHeaderVisible;
    /**
     * Vertical offset of the header when drawn: 0, or negative while the next section's row pushes
     * it up.
     */
    private int mHeaderTop;

    private IndexBarView mIndexBarView;
    /**
     * True from an ACTION_DOWN inside the index bar until that gesture's UP or CANCEL; while true,
     * every event goes to the bar.
     */
    private boolean mIndexBarTouched;

    private View mPreviewView;
    private boolean mPreviewVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mPinnedAdapter null, which turns configureHeaderView into a
        // no-op.
        mPinnedAdapter = adapter instanceof IPinnedHeader ? (IPinnedHeader) adapter : null;
    }

    /** The view that shows the pinned section title (the adapter casts it as it needs). */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        ensureLayoutParams(view, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mHeaderView != null) {
            // the title must not fade under the list's edge effect
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        ensureLayoutParams(indexBarView, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestLayout();
    }

    /** A TextView (or a view holding one) that shows the touched index entry. */
    public void setPreviewView(View previewView) {
        mPreviewView = previewView;
        ensureLayoutParams(previewView, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestLayout();
    }

    /** Views made in code have no layout params; a TextView needs them to take new text. */
    private static void ensureLayoutParams(View view, int width) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public IndexBarView getIndexBarView() {
        return mIndexBarView;
    }

    public boolean isPinnedHeaderVisible() {
        return mHeaderVisible;
    }

    public View getPinnedHeaderView() {
        return mHeaderView;
    }

    public boolean isPreviewVisible() {
        return mPreviewVisible;
    }

    /**
     * Updates the pinned header for the adapter row shown first.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mPinnedAdapter == null) {
            return;
        }
        ListAdapter adapter = getAdapter();
        // A missing adapter and out-of-range positions, such as -1 or the count itself, hide the
        // header instead of reaching the adapter.
        int state = (adapter == null || position < 0 || position >= pinnedAdapterCount())
                ? IPinnedHeader.PINNED_HEADER_GONE : mPinnedAdapter.getPinnedHeaderState(position);
        switch (state) {
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                mPinnedAdapter.configurePinnedHeader(mHeaderView, position);
                mHeaderTop = 0;
                layoutHeader();
                mHeaderVisible = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP: {
                mPinnedAdapter.configurePinnedHeader(mHeaderView, position);
                layoutHeader();
                View firstView = getChildAt(0);
                int headerHeight = mHeaderView.getHeight();
                // With no visible row, the bottom equals the header height, so the offset below
                // works out to 0.
                int bottom = firstView == null ? headerHeight : firstView.getBottom();
                // Example: a 40 px header over a first row ending at 25 px gives -15, so only the
                // header's lower 25 px show; from a bottom of 40 px on, the offset is 0.
                mHeaderTop = bottom < headerHeight ? bottom - headerHeight : 0;
                mHeaderVisible = true;
                break;
            }
            default:
                mHeaderVisible = false;
                break;
        }
        invalidate();
    }

    private int pinnedAdapterCount() {
        // Bounds positions by the pinned adapter's own count, which leaves out the header and
        // footer views that the list's getCount() adds.
        return mPinnedAdapter instanceof ListAdapter ? ((ListAdapter) mPinnedAdapter).getCount() : getCount();
    }

    /** Shows the preview with the text (called by the index bar). */
    public void showPreview(String text) {
        if (mPreviewView == null) {
            return;
        }
        // The first TextView found depth-first takes the text; if there is none, the preview is
        // still shown unchanged.
        TextView textView = findTextView(mPreviewView);
        if (textView != null) {
            textView.setText(text);
        }
        // Measures the preview first if it has never been measured, then centres it before it is
        // drawn.
        layoutPreview();
        mPreviewVisible = true;
        invalidate();
    }

    public void hidePreview() {
        mPreviewVisible = false;
        invalidate();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the space inside the padding; it can go negative on a tiny list, hence the
        // Math.max guards below.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mHeaderView != null) {
            measureExtra(mHeaderView, width, height, true);
        }
        if (mIndexBarView != null) {
            // Only a positive width counts; MATCH_PARENT and WRAP_CONTENT are negative constants,
            // so they fall back to the dimension.
            int barWidth = mIndexBarView.getLayoutParams() != null && mIndexBarView.getLayoutParams().width > 0
                    ? mIndexBarView.getLayoutParams().width
                    : getResources().getDimensionPixelSize(R.dimen.appbase_index_bar_width);
            // The bar always spans the full padded height, so getEntryIndexAt splits exactly that
            // height among the entries.
            mIndexBarView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
        if (mPreviewView != null) {
            measureExtra(mPreviewView, width, height, false);
        }
    }

    /** Measures a view that is drawn by the list but is not one of its rows. */
    private static void measureExtra(View view, int width, int height, boolean fullWidth) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int widthSpec;
        // The header (fullWidth) gets exactly the padded width; other views may use up to it.
        // Example: a width of 300 and a WRAP_CONTENT preview give AT_MOST 300.
        if (fullWidth || lp == null || lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), fullWidth ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        } else if (lp.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.AT_MOST);
        }
        int heightSpec;
        // A fixed positive height is used exactly; any other height may take up to the padded
        // height.
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST);
        }
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // the adapter's onScroll, run after every layout, places and fills it
            layoutHeader();
        }
        if (mIndexBarView != null) {
            int right = getWidth() - getPaddingRight();
            // Placed against the right padding edge and the top padding, in the list's own
            // coordinates, which isInIndexBar and onTouchEvent also use.
            mIndexBarView.layout(right - mIndexBarView.getMeasuredWidth(), getPaddingTop(),
                    right, getPaddingTop() + mIndexBarView.getMeasuredHeight());
        }
        if (mPreviewView != null) {
            layoutPreview();
        }
    }

    private void layoutHeader() {
        // An unmeasured header is measured fully once the list has a width; otherwise it is
        // measured again at its current width.
        if (mHeaderView.getMeasuredWidth() == 0 && getWidth() > 0) {
            measureExtra(mHeaderView, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom(), true);
        } else {
            // the title text may have changed, so measure again at the same width
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(mHeaderView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(getHeight(), 0), MeasureSpec.AT_MOST));
        }
        // Laid out at the origin; its place on screen comes only from the canvas translation in
        // dispatchDraw.
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
    }

    private void layoutPreview() {
        if (mPreviewView.getMeasuredWidth() == 0 && getWidth() > 0) {
            measureExtra(mPreviewView, getWidth(), getHeight(), false);
        }
        int w = mPreviewView.getMeasuredWidth();
        int h = mPreviewView.getMeasuredHeight();
        // Centred in the whole list, padding included. Example: a 1080 px wide list and a 200 px
        // wide preview give a left of 440.
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mPreviewView.layout(left, top, left + w, top + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first and the extras over them in this order, so the preview covers
        // both the header and the index bar.
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderVisible) {
            drawExtra(canvas, mHeaderView, getPaddingLeft(), getPaddingTop() + mHeaderTop);
        }
        if (mIndexBarView != null && mIndexBarView.getVisibility() == VISIBLE) {
            drawExtra(canvas, mIndexBarView, mIndexBarView.getLeft(), mIndexBarView.getTop());
        }
        if (mPreviewView != null && mPreviewVisible) {
            drawExtra(canvas, mPreviewView, mPreviewView.getLeft(), mPreviewView.getTop());
        }
    }

    private static void drawExtra(Canvas canvas, View view, int left, int top) {
        int save = canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    private boolean isInIndexBar(float x, float y) {
        return mIndexBarView != null && mIndexBarView.getVisibility() == VISIBLE
                && mIndexBarView.hasEntries()
                && x >= mIndexBarView.getLeft() && x < mIndexBarView.getRight()
                && y >= mIndexBarView.getTop() && y < mIndexBarView.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking the gesture at ACTION_DOWN keeps the row under the finger from getting it; the
        // rest of the gesture then arrives in onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInIndexBar(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The target is chosen once per gesture; a finger that slides off the bar keeps
            // driving it, and the bar clamps the index.
            mIndexBarTouched = isInIndexBar(ev.getX(), ev.getY());
        }
        if (mIndexBarTouched) {
            // The event is copied and shifted into the bar's coordinates so the original is not
            // altered; recycle then releases the copy.
            MotionEvent barEvent = MotionEvent.obtain(ev);
            barEvent.offsetLocation(-mIndexBarView.getLeft(), -mIndexBarView.getTop());
            mIndexBarView.onTouchEvent(barEvent);
            barEvent.recycle();
            // Cleared only after forwarding, so the bar still sees UP or CANCEL and hides the
            // preview.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mIndexBarTouched = false;
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
