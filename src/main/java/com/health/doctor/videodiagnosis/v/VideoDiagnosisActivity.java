/*
 * Hosts the video diagnosis screen: a title bar, a tab strip over a pager of two lists, and a
 * panel shown in place of the lists when the service is off. Once the layout is set, the title,
 * the fixed views and the tabs are set up. The tabs are rebuilt whenever a new intent or a
 * settings event arrives, but only when the network is available. A VideoDiagnosisEvent swaps the
 * list content and the panel, and mVideoDiagnosisStatus remembers which one is showing.
 */
package com.health.doctor.videodiagnosis.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.IntentUtils;
import com.health.doctor.videodiagnosis.VideoDiagnosisEvent;
import com.health.doctor.videodiagnosis.VideoDiagnosisSettingsEvent;
import com.health.doctor.weixin.consult.ConsultingSwitchActivity;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoDiagnosisActivity extends DoctorBaseActivity {
    private static final String TAG = VideoDiagnosisActivity.class.getSimpleName();

    /**
     * Starts true to match initView, which hides the panel; an event only changes the views when
     * its flag differs from this.
     */
    private boolean mVideoDiagnosisStatus = true;

    /**
     * Kept so buildTabs can detach the listener added by the previous build before adding a new
     * one.
     */
    private TabLayout.TabLayoutOnPageChangeListener mTabLayoutOnPageChangeListener;

    @BindView(com.seldafen.b.R.id.drug_order_view_pager)
    ViewPager viewPager;
    @BindView(com.seldafen.b.R.id.drug_order_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.title)
    TextView mTtitle;
    @BindView(R.id.content_layout)
    View contentView;
    @BindView(R.id.page_status_view)
    PageNullOrErrorView pageEmptyOrErrorView;
    @BindView(com.seldafen.b.R.id.open_server_panel)
    View mOpenServerPanelView;


    @OnClick(com.seldafen.b.R.id.button)
    void onButtonClick(){
        startActivityBase(ConsultingSwitchActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.seldafen.b.R.layout.activity_video_diagnoosis);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent before the tabs are rebuilt.
        setIntent(intent);
        initData();
    }

    @Override
    public void onEventMainThread(Object UIEvent) {
        if (UIEvent instanceof VideoDiagnosisEvent) {
            VideoDiagnosisEvent event = (VideoDiagnosisEvent) UIEvent;
            boolean enabled = event.mEnabel;
            // Example: with the status true, an event with mEnabel false shows the panel and hides
            // the content; a second false event then changes nothing.
            if (mVideoDiagnosisStatus != enabled) {
                mVideoDiagnosisStatus = enabled;
                if (mVideoDiagnosisStatus) {
                    mOpenServerPanelView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    mOpenServerPanelView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            }

        }else if (UIEvent instanceof VideoDiagnosisSettingsEvent) {
            initData();
        }else {
            super.onEventMainThread(UIEvent);
        }
    }

    private void initTitle() {
        // Back uses the inherited backClickListener; the right action button opens the scheduling
        // info screen.
        decodeSystemTitle(com.seldafen.b.R.string.video_diagnosis_title ,backClickListener);
        overrideTitleActionBtn(com.seldafen.b.R.string.video_diagnosis_right_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoVideoSchedulingInfoActivity(VideoDiagnosisActivity.this);
            }
        });

    }

    private void initView() {
        mOpenServerPanelView.setVisibility(View.GONE);
        // open_service_title is used as a format pattern with the video diagnosis title as its one
        // argument.
        mTtitle.setText(String.format(getString(com.seldafen.b.R.string.open_service_title), getString(com.seldafen.b.R.string.video_diagnosis_title)));
    }

    private void initData() {
        // Without network the tabs are not built at all, and the no-internet view replaces the
        // content until a later call succeeds.
        if (isNetworkAvailable()) {
            PageNullOrErrorView.hide(pageEmptyOrErrorView, contentView);
            buildTabs();
        } else {
            PageNullOrErrorView.showNoInternetView(pageEmptyOrErrorView);
            contentView.setVisibility(View.GONE);
        }
    }

    private void buildTabs() {
        // Detaching the old adapter first makes the pager finish with its current pages before the
        // new adapter is set.
        viewPager.setAdapter(null);
        List<Pair<String, Integer>> list = getTabTitleData();
        VideoDiagnosisFragmentPagerAdapter fragmentPagerAdapter = new VideoDiagnosisFragmentPagerAdapter(getSupportFragmentManager(),  list, this);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setOnTabSelectedListener(new VideoDiagnosisOnTabSelectedListener(viewPager, fragmentPagerAdapter));
        // Creates one tab per adapter page, two here, each titled by getPageTitle.
        tabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener tabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        // Removing the listener from the previous build (null on the first build) keeps exactly
        // one tab-sync listener on the pager across rebuilds.
        viewPager.removeOnPageChangeListener(mTabLayoutOnPageChangeListener);
        mTabLayoutOnPageChangeListener = tabLayoutOnPageChangeListener;
        viewPager.addOnPageChangeListener(tabLayoutOnPageChangeListener);

        setTabTitleDividerLine(tabLayout);

        // Each tab gets the adapter's title view for its position; a missing tab or view is only
        // logged, and that tab keeps its default look.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View titleView = fragmentPagerAdapter.getTitleView(i);
            if (tab != null && titleView != null) {
                tab.setCustomView(fragmentPagerAdapter.getTitleView(i));
            } else {
                Logger.d(TAG, "tab or tabTitleView is null!");
            }
        }
    }

    // The second value of each pair is the list type passed to VideoDiagnosisFragment
    private List<Pair<String, Integer>> getTabTitleData() {
        Pair<String, Integer> pendingPayment = new Pair<>(getString(com.seldafen.b.R.string.video_diagnosis_tab_pending_service),
                1);
        Pair<String, Integer> finished = new Pair<>(getString(com.seldafen.b.R.string.video_diagnosis_tab_complete),
                2);
        // List order sets tab order: position 0 carries type 1 and position 1 carries type 2.
        List<Pair<String, Integer>> list = new ArrayList<>(2);
        list.add(pendingPayment);
        list.add(finished);
        return list;
    }

    private void setTabTitleDividerLine(TabLayout tabLayout) {

        // Child 0 of the TabLayout is the strip that holds the tab views, so dividers drawn
        // between its children separate the tabs, inset at top and bottom by the dimension's pixel
        // value.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(getResources().getDimensionPixelOffset(com.seldafen.b.R.dimen.dimen_dp_10));
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, com.seldafen.b.R.drawable.tab_title_divider_line));
    }

}
