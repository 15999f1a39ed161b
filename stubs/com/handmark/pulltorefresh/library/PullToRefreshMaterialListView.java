// Stands in for the project's customised Android-PullToRefresh class com.handmark.pulltorefresh.library.PullToRefreshMaterialListView (library not served by any registry).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dexafree.materialList.view.MaterialListView;

/**
 * Pull-to-refresh around a MaterialListView. It is a PullToRefreshBase of RecyclerView (its
 * listeners are OnRefreshListener2 of RecyclerView); getRefreshableView returns the
 * MaterialListView. An OnPullDownListener hears how far the header is pulled open.
 */
public class PullToRefreshMaterialListView extends PullToRefreshRecyclerView {
    private OnPullDownListener mOnPullDownListener;

    public PullToRefreshMaterialListView(Context context) {
        super(context);
    }

    public PullToRefreshMaterialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    protected RecyclerView newRecyclerView(@NonNull Context context) {
        return new MaterialListView(context);
    }

    @Override
    public MaterialListView getRefreshableView() {
        return (MaterialListView) super.getRefreshableView();
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    @Override
    protected void onPullScrollChanged(int value) {
        if (mOnPullDownListener != null) {
            mOnPullDownListener.onPullDown(value);
        }
    }
}
