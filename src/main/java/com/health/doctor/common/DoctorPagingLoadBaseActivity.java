/*
 * Adds paged loading with pull-to-refresh on top of the material list base. A PagingLoadPresenter
 * does the loading; the subclass creates it in initPresenter, and initData fetches it once. This
 * class maps gestures and events onto the presenter and applies its view callbacks to the
 * pull-to-refresh wrapper. Start-up loads the first page with progress shown, pull-down reloads
 * the first page and pull-up loads the next page without progress, and a PageStatusReloadEvent
 * asks for a reload.
 */
package com.health.doctor.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMaterialListView;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.appbase.view.paging.PagingLoadContract;
import com.evtario.appbase.view.paging.PagingLoadPresenter;
import com.seldafen.b.R;

public abstract class DoctorPagingLoadBaseActivity extends DoctorMaterialListViewBaseActivity implements PagingLoadContract.View, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    @BindView(R.id.pull_to_refresh_material_list_view)
    public PullToRefreshMaterialListView pullToRefreshMaterialListView;

    /**
     * Null until initData runs, and every load method dereferences it, so a gesture or event
     * before then throws NullPointerException.
     */
    private PagingLoadPresenter pagingLoadPresenter;

    @Override
    protected int getMainLayoutResId() {
        return R.layout.standard_pull_to_refresh_material_list_view;
    }

    protected abstract void initPresenter();

    protected abstract PagingLoadPresenter getPagingLoadPresenter();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadFirstPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadNextPage(false);
    }

    @Override
    protected void initData() {
        // initPresenter must come first so that getPagingLoadPresenter has a presenter to return.
        initPresenter();
        pagingLoadPresenter=getPagingLoadPresenter();
    }

    @Override
    protected void syncData() {
        loadFirstPage(true);
    }

    private void loadFirstPage(boolean showProgress) {
        pagingLoadPresenter.loadFirstPage(showProgress);
    }

    private void loadNextPage(boolean showProgress) {
        pagingLoadPresenter.loadNextPage(showProgress);
    }

    private void reload(boolean showProgress) {
        pagingLoadPresenter.reload(showProgress);
    }

    @Override
    public void onRefreshComplete() {
        pullToRefreshMaterialListView.onRefreshComplete();
    }

    @Override
    public void updatePullToRefreshViewMode(PullToRefreshBase.Mode mode) {
        pullToRefreshMaterialListView.setMode(mode);
    }

    @Override
    public void showContentView() {
        // Passes the wrapper rather than getMaterialListView, matching hideContentView below,
        // which hides the wrapper.
        PageNullOrErrorView.hide(pageNullOrErrorView, pullToRefreshMaterialListView);
    }

    @Override
    public void clearAllUI() {
        getMaterialListView().getAdapter().clearAll();
    }

    @Override
    public boolean isFirstItem() {
        // True when the adapter holds zero items; for example, right after clearAllUI this returns
        // true.
        return getMaterialListView().getAdapter().getItemCount() == 0;
    }

    @Override
    protected void hideContentView() {
        if (pullToRefreshMaterialListView != null) {
            pullToRefreshMaterialListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof PageStatusReloadEvent) {
            // Replaces the base handler's syncData with the presenter's reload, with progress
            // shown.
            reload(true);
        } else {
            super.onEventMainThread(event);
        }
    }

}
