/*
 * Keeps the tab strip's title views in step with selection. A selected tab also moves the pager to
 * its page through the superclass and is marked selected in the adapter's title view, while an
 * unselected tab is marked not selected.
 */
package com.health.doctor.videodiagnosis.v;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.seldafen.util.Logger;

public class VideoDiagnosisOnTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    private final VideoDiagnosisFragmentPagerAdapter pagerAdapter;

    public VideoDiagnosisOnTabSelectedListener(ViewPager viewPager, VideoDiagnosisFragmentPagerAdapter fragmentPagerAdapter) {
        super(viewPager);
        this.pagerAdapter = fragmentPagerAdapter;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        if (pagerAdapter != null) {
            pagerAdapter.refreshTitleViewSelectedStatus(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (pagerAdapter != null) {
            pagerAdapter.refreshTitleViewSelectedStatus(tab.getPosition(), false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab only logs its position.
        Logger.d("DrugOrdersOnTabSelectedListener: " + "onTabReselected,position=" + tab.getPosition());
    }

}
