/*
 * Base screen for a material list page with an empty/error status view. onCreate sets the layout,
 * which triggers onContentChanged, and that runs initView (title, then list), initData and then
 * syncData, so subclasses get a fixed start-up order. The empty, error and no-network callbacks
 * each show the status view and hide the list. showContentView hands both the status view and the
 * list to PageNullOrErrorView.hide. A PageStatusReloadEvent runs syncData again.
 */
package com.health.doctor.common;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dexafree.materialList.view.MaterialListView;
import com.health.doctor.DoctorBaseActivity;
import com.evtario.appbase.event.PageStatusReloadEvent;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.evtario.appbase.view.base.NetworkRequestAbleView;
import com.seldafen.R;
import com.seldafen.util.ToastUtil;

public abstract class DoctorMaterialListViewBaseActivity extends DoctorBaseActivity implements NetworkRequestAbleView {
    @BindView(R.id.page_status_view)
    public PageNullOrErrorView pageNullOrErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainLayoutResId());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // initData runs before syncData so a subclass can prepare what syncData uses.
        // DoctorPagingLoadBaseActivity creates its presenter in initData and uses it in syncData.
        initView();
        initData();
        syncData();
    }

    /**
     * Subclasses override this to use another layout, which must still contain page_status_view
     * because the binder requires it.
     */
    protected int getMainLayoutResId() {
        return com.seldafen.b.R.layout.standard_material_list_view;
    }

    protected void initView(){
        initTitle();
        initListView();
    }

    private void initTitle() {
        decodeSystemTitle(getTitleResId(),backClickListener);
    }

    protected abstract int getTitleResId();

    protected abstract void initListView();

    protected abstract void initData();

    /**
     * 真正开始请求数据
     */
    protected abstract void syncData();

    /**
     * 显示界面加载中视图，例如弹出进度框
     */
    @Override
    public void showProgress() {
        showLoadingView();
    }

    /**
     * 隐藏加载中视图，例如取消进度框
     */
    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    /**
     * 展示空数据
     */
    @Override
    public void showEmptyDataView() {
        // Passes an empty message string to the null-data view.
        PageNullOrErrorView.showResponseNullDataView(pageNullOrErrorView,"");
        hideContentView();
    }

    /**
     * 展示响应错误提示
     */
    @Override
    public void showErrorResponseView() {
        PageNullOrErrorView.showResponseErrorView(pageNullOrErrorView);
        hideContentView();
    }

    /**
     * 展示网络不好提示
     */
    @Override
    public void showNoInternetView() {
        PageNullOrErrorView.showNoInternetView(pageNullOrErrorView);
        hideContentView();
    }

    @Override
    public void showErrorResponsePrompt(String errorMsg) {
        // Shows a toast only and leaves the current list or status view as it is.
        ToastUtil.getInstance(this).makeText(errorMsg);
    }

    protected abstract MaterialListView getMaterialListView();

    @Override
    public void showContentView() {
        PageNullOrErrorView.hide(pageNullOrErrorView, getMaterialListView());
    }

    protected void hideContentView() {
        // getMaterialListView is a subclass hook, so its result is checked for null before hiding.
        if (getMaterialListView() != null) {
            getMaterialListView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // Only PageStatusReloadEvent is handled here; every other event goes to the parent
        // handler.
        if (event instanceof PageStatusReloadEvent) {
            syncData();
        } else {
            super.onEventMainThread(event);
        }
    }

    protected void closeVideoConsulting(String memberId) {

    }
}
