// Stands in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase (library not served by any registry).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-to-refresh around a list (AbsListView): the list is at its start when its first item is
 * in full view, at its end when its last item is. The list's scroll listener is watched through
 * a {@link ScrollWatcher}, which still passes every call on to the app's own listener.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = list.getChildAt(0);
        return first == null || first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        int count = list.getCount();
        if (count == 0) {
            return false;
        }
        int last = list.getLastVisiblePosition();
        if (last < count - 1) {
            return false;
        }
        View lastChild = list.getChildAt(last - list.getFirstVisiblePosition());
        return lastChild != null && lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    /**
     * Scroll listener the list keeps installed: it tells this view when scrolling comes to rest
     * and passes every call on to the listener the app sets.
     */
    protected class ScrollWatcher implements AbsListView.OnScrollListener {
        private AbsListView.OnScrollListener mAppListener;

        public void setAppListener(AbsListView.OnScrollListener listener) {
            mAppListener = listener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mAppListener != null) {
                mAppListener.onScrollStateChanged(view, scrollState);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                onRefreshableViewScrollIdle();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mAppListener != null) {
                mAppListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
