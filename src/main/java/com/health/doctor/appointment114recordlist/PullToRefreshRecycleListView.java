package com.health.doctor.appointment114recordlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Pull-to-refresh RecyclerView of the appointment record list. It is a PullToRefreshRecyclerView
 * that also exposes its RecyclerView as the public field recyclerView.
 */
public class PullToRefreshRecycleListView extends PullToRefreshRecyclerView {

    /**
     * The refreshable view, the same object getRefreshableView() returns.
     */
    public final RecyclerView recyclerView;

    public PullToRefreshRecycleListView(Context context) {
        super(context);
        recyclerView = getRefreshableView();
    }

    public PullToRefreshRecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = getRefreshableView();
    }
}
