// Stands in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase (library not served by any registry).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldafen.R;

/**
 * Vertical layout holding a refreshable view between a header and a footer.
 * <p>
 * Pull down: dragging down while the view is at its start opens the header; released past the
 * threshold it shows the refreshing label and calls onPullDownToRefresh (or onRefresh), as
 * setRefreshing() does. Pull up: when a scroll that went up comes to rest with the last item in
 * full view, the footer shows the refreshing label and onPullUpToRefresh (or onRefresh) is called.
 * Either stays refreshing until onRefreshComplete. The Mode says which of the two are allowed;
 * without a listener nothing is pulled.
 *
 * @param <T> type of the refreshable view
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which pulls refresh.
     */
    public enum Mode {
        /** No pull refreshes. */
        DISABLED,
        /** Pull down from the start (top) only. */
        PULL_FROM_START,
        /** Pull up at the end (bottom) only. */
        PULL_FROM_END,
        /** Both pulls. */
        BOTH;

        public boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * One callback for both pulls.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A callback for each pull.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The header opens by half the finger's travel. */
    private static final float FRICTION = 2.0f;
    private static final int HEADER_HEIGHT_DP = 56;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING_START = 3;
    private static final int STATE_REFRESHING_END = 4;

    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final TextView mHeaderLabel;
    private final ProgressBar mHeaderProgress;
    private final LinearLayout mFooter;
    private final TextView mFooterLabel;

    private final int mTouchSlop;
    /** Header height while refreshing, and the pull needed to refresh. */
    private final int mHeaderHeight;

    private Mode mMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;

    private float mDownX;
    private float mDownY;
    private float mPullStartY;
    private boolean mIsBeingDragged;
    /** Whether the last gesture moved the finger up, i.e. scrolled towards the end. */
    private boolean mLastGestureUp;
    private float mGestureStartY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_HEIGHT_DP,
                getResources().getDisplayMetrics()));

        mPullLabel = context.getString(R.string.pulltorefresh_pull_label);
        mReleaseLabel = context.getString(R.string.pulltorefresh_release_label);
        mRefreshingLabel = context.getString(R.string.pulltorefresh_refreshing_label);

        mHeader = newLoadingRow(context);
        mHeaderProgress = (ProgressBar) mHeader.getChildAt(0);
        mHeaderLabel = (TextView) mHeader.getChildAt(1);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        mFooter = newLoadingRow(context);
        mFooterLabel = (TextView) mFooter.getChildAt(1);
        mFooterLabel.setText(mRefreshingLabel);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    /**
     * Makes the view that is wrapped and refreshed.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its very start, so a pull down may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the view has items and shows the last one in full, so a pull up may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Text shown while refreshing, at the top and at the bottom.
     */
    public void setRefreshingLabel(CharSequence label) {
        mRefreshingLabel = label;
        mFooterLabel.setText(label);
        if (mState == STATE_REFRESHING_START) {
            mHeaderLabel.setText(label);
        }
    }

    public final boolean isRefreshing() {
        return mState == STATE_REFRESHING_START || mState == STATE_REFRESHING_END;
    }

    /**
     * Shows the header as refreshing and calls the pull-down listener, as a pull down does.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            mIsBeingDragged = false;
            startRefreshing(true);
        }
    }

    /**
     * Ends the refresh: the header and footer close.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            reset();
        }
    }

    /**
     * Called with the header's open height whenever it changes (0 when closed).
     */
    protected void onPullScrollChanged(int value) {
    }

    /**
     * Subclasses call this when the refreshable view's scrolling comes to rest: a scroll towards
     * the end that stops on the last item starts a pull-up refresh.
     */
    protected final void onRefreshableViewScrollIdle() {
        if (mLastGestureUp && mMode.permitsPullFromEnd() && hasListener() && !isRefreshing()
                && !mIsBeingDragged && isReadyForPullEnd()) {
            startRefreshing(false);
        }
    }

    private boolean hasListener() {
        return mOnRefreshListener != null || mOnRefreshListener2 != null;
    }

    private boolean canPullDown() {
        return mMode.permitsPullFromStart() && hasListener() && !isRefreshing() && isReadyForPullStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mGestureStartY = ev.getY();
                mLastGestureUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastGestureUp = ev.getY() < mGestureStartY;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            return mIsBeingDragged;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (dy > mTouchSlop && dy > Math.abs(dx) && canPullDown()) {
                    mIsBeingDragged = true;
                    mPullStartY = ev.getY();
                    setPullState(STATE_PULLING);
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the refreshable view takes no touches (e.g. it is empty).
                mDownX = ev.getX();
                mDownY = ev.getY();
                return canPullDown();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && canPullDown()) {
                        mIsBeingDragged = true;
                        mPullStartY = ev.getY();
                        setPullState(STATE_PULLING);
                    }
                }
                if (mIsBeingDragged) {
                    int pull = Math.round(Math.max(0f, ev.getY() - mPullStartY) / FRICTION);
                    setHeaderHeight(pull);
                    setPullState(pull >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULLING);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mState == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing(true);
                    } else {
                        reset();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void setPullState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        mHeaderProgress.setVisibility(GONE);
        mHeaderLabel.setText(state == STATE_RELEASE_TO_REFRESH ? mReleaseLabel : mPullLabel);
    }

    private void startRefreshing(boolean fromStart) {
        if (fromStart) {
            mState = STATE_REFRESHING_START;
            mHeaderProgress.setVisibility(VISIBLE);
            mHeaderLabel.setText(mRefreshingLabel);
            setHeaderHeight(mHeaderHeight);
        } else {
            mState = STATE_REFRESHING_END;
            mFooterLabel.setText(mRefreshingLabel);
            mFooter.setVisibility(VISIBLE);
        }
        // The state is set first, so a listener may end the refresh at once.
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void reset() {
        mState = STATE_RESET;
        mFooter.setVisibility(GONE);
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) mHeader.getLayoutParams();
        if (params.height == height && (height > 0) == (mHeader.getVisibility() == VISIBLE)) {
            return;
        }
        params.height = height;
        mHeader.setLayoutParams(params);
        mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
        onPullScrollChanged(height);
    }

    /**
     * A centred row with a small spinner and a label, used as header and footer.
     */
    @NonNull
    private static LinearLayout newLoadingRow(@NonNull Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics()));
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        row.addView(progress, progressParams);
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        row.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }
}
