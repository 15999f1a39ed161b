// Stands in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshListView (library not served by any registry).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context, new ScrollWatcher());
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * ListView whose scroll listener stays the watcher; the app's listener is chained behind it.
     */
    private static class InternalListView extends ListView {
        private final ScrollWatcher mWatcher;

        InternalListView(Context context, ScrollWatcher watcher) {
            super(context);
            mWatcher = watcher;
            super.setOnScrollListener(watcher);
        }

        @Override
        public void setOnScrollListener(AbsListView.OnScrollListener listener) {
            if (mWatcher == null) {
                super.setOnScrollListener(listener);
            } else {
                mWatcher.setAppListener(listener);
            }
        }
    }
}
