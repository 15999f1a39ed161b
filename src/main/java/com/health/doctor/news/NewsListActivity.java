/*
 * Loads the hospital's news types through the presenter, which calls back showProgress and
 * hideProgress, setHttpException, or refreshNewsType with the raw JSON. A non-empty type list
 * builds one NewsFragment page and one custom tab per type. RefreshNewsCountEvent updates a single
 * tab in place, found by the position stored on its type.
 */
package com.health.doctor.news;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.bean.NewsTypeListModel;
import com.health.doctor.bean.NewsTypeModel;
import com.health.doctor.event.RefreshNewsCountEvent;
import com.health.doctor.mainPage.appointment.MyFragmentPagerAdapter;
import com.health.doctor.news.status.CustomTabItemView;
import com.health.doctor.news.type.GetNewsTypePresenter;
import com.health.doctor.news.type.GetNewsTypePresenterImpl;
import com.health.doctor.news.type.GetNewsTypeView;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hospital news: one tab per news type of the doctor's hospital (GetNewsTypePresenterImpl), each
 * tab a CustomTabItemView showing the type and a dot while it has unread news, over a NewsFragment
 * page with the news of that type. Opening an unread item lowers its type's count, which the tab
 * then shows.
 */
public class NewsListActivity extends DoctorBaseActivity implements GetNewsTypeView {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PageNullOrErrorView mPageStatusView;
    private GetNewsTypePresenter mGetNewsTypePresenter;
    /**
     * mNewsTypes and mTabViews are cleared and refilled together in showNewsTypes, so entry i of
     * each belongs to tab i. Event handling relies on this shared index.
     */
    private final List<NewsTypeModel> mNewsTypes = new ArrayList<>();
    private final List<CustomTabItemView> mTabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_activity_news_list);
        decodeSystemTitle(R.string.hos_news_title, backClickListener);

        mTabLayout = (TabLayout) findViewById(R.id.doctor_news_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.doctor_news_view_pager);
        mPageStatusView = (PageNullOrErrorView) findViewById(R.id.doctor_news_page_status_view);
        // The reload button repeats the request made at the end of onCreate. The presenter exists
        // by the time the user can tap it.
        mPageStatusView.setReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetNewsTypePresenter.getNewsTypeArray();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab view is told whether it is the selected one, so the previously
                // selected tab is redrawn as well.
                refreshTabStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mGetNewsTypePresenter = new GetNewsTypePresenterImpl(this, this);
        mGetNewsTypePresenter.getNewsTypeArray();
    }

    @Override
    public void showProgress() {
        showLoadingView();
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void setHttpException(String msg) {
        // If the request fails before any types are shown, the page shows a full error view and
        // hides the pager. Once tabs exist, a toast is shown instead, so the loaded pages stay
        // visible.
        if (mNewsTypes.isEmpty()) {
            PageNullOrErrorView.showResponseErrorView(mPageStatusView);
            mViewPager.setVisibility(View.GONE);
        } else {
            ToastUtil.getInstance(this).makeText(msg);
        }
    }

    @Override
    public void refreshNewsType(String json) {
        List<NewsTypeModel> types = null;
        try {
            // A malformed body, or a missing "data" object, throws a RuntimeException. That error
            // is logged, and types stays null, so the code falls through to the empty view.
            JSONObject data = JSONObject.parseObject(json).getJSONObject("data");
            NewsTypeListModel model = JSonUtils.parseObjectWithoutException(data, NewsTypeListModel.class);
            types = model == null ? null : model.getType_array();
        } catch (RuntimeException e) {
            Logger.e(TAG, "refreshNewsType, bad result: " + e.getMessage());
        }
        // A null model, a missing type_array and an empty list all lead to the same empty-page
        // message.
        if (types == null || types.isEmpty()) {
            PageNullOrErrorView.showResponseNullDataView(mPageStatusView, getString(R.string.doctor_news_list_empty));
            mViewPager.setVisibility(View.GONE);
            return;
        }
        PageNullOrErrorView.hide(mPageStatusView, mViewPager);
        showNewsTypes(types);
    }

    private void showNewsTypes(List<NewsTypeModel> types) {
        mNewsTypes.clear();
        mTabViews.clear();
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            NewsTypeModel type = types.get(i);
            // Stores the tab index on the model so that a RefreshNewsCountEvent carrying the type
            // can be routed back to this tab.
            type.setPosition(i);
            mNewsTypes.add(type);
            pages.add(NewsFragment.newInstance(type));
        }
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), pages));
        // A limit equal to the page count keeps every page alive once it has been created.
        // Switching tabs therefore does not rebuild the NewsFragments.
        mViewPager.setOffscreenPageLimit(pages.size());
        // setupWithViewPager creates one tab per adapter page, so the loop finds as many tabs as
        // there are types. The custom views are attached afterwards because this call replaces the
        // tabs.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            CustomTabItemView tabView = new CustomTabItemView(this, mNewsTypes.get(i));
            mTabViews.add(tabView);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
        // Draws the starting selected and unselected state for the pager's current page.
        refreshTabStatus(mViewPager.getCurrentItem());
    }

    private void refreshTabStatus(int selected) {
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).refreshStatus(i == selected);
        }
    }

    /**
     * The tab views, in type order.
     */
    public List<CustomTabItemView> getTabViews() {
        return mTabViews;
    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof RefreshNewsCountEvent) {
            // A page opened an unread item of its type: show the type's new unread count.
            NewsTypeModel changed = ((RefreshNewsCountEvent) event).newsTypeModel;
            // A null model, or a position outside the current tabs, is ignored. An example is an
            // event referring to an index beyond a shorter, reloaded type list.
            int position = changed == null ? -1 : changed.getPosition();
            if (position >= 0 && position < mTabViews.size()) {
                // Only the unread number is copied into the kept model. The tab view is then
                // rebound to that model, so it shows the new count.
                mNewsTypes.get(position).setUnread_num(changed.getUnread_num());
                mTabViews.get(position).setData(mNewsTypes.get(position));
            }
        } else {
            // Other events are passed on to the base activity's handling.
            super.onEventMainThread(event);
        }
    }
}
