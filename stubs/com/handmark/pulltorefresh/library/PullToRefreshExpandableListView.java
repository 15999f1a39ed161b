// Stands in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshExpandableListView (library not served by any registry).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs argument is ignored in this stub: the list gets no XML attributes, unlike the
        // library, which passes attrs on to its internal ExpandableListView.
        ExpandableListView listView = new InternalExpandableListView(context, new ScrollWatcher());
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * ExpandableListView whose scroll listener stays the watcher; the app's listener is chained
     * behind it.
     */
    private static class InternalExpandableListView extends ExpandableListView {
        private final ScrollWatcher mWatcher;

        InternalExpandableListView(Context context, ScrollWatcher watcher) {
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
