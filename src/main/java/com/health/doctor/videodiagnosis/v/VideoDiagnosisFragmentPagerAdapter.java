/*
 * Builds the pager's pages and tab title views from a list of title and type pairs. Each page is a
 * VideoDiagnosisFragment for the pair's type, and each title view is made once, up front, in the
 * constructor. getTitleView and refreshTitleViewSelectedStatus let the tab listener restyle a
 * title by position.
 */
package com.health.doctor.videodiagnosis.v;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoDiagnosisFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String TAG = getClass().getSimpleName();

    private final List<Pair<String, Integer>> tabTitleData;
    private final List<VideoDiagnosisTabTitleView> tabTitleViews;

    public VideoDiagnosisFragmentPagerAdapter(FragmentManager supportFragmentManager,
                                              List<Pair<String, Integer>> data,
                                              Context context) {
        super(supportFragmentManager);
        // The list is kept as passed; a null list gives no pages and no title views.
        this.tabTitleData = data;
        tabTitleViews = new ArrayList<>();
        initTabTitleView(context);
    }
    @Override
    public Fragment getItem(int position) {
        Pair<String, Integer> stringIntegerPair = tabTitleData.get(position);
        return VideoDiagnosisFragment.newInstance(stringIntegerPair.second);
    }

    @Override
    public int getCount() {
        return tabTitleData == null ? 0 : tabTitleData.size();
    }

    public void refreshTitleViewSelectedStatus(int position, boolean selected) {
        if (getTitleView(position) != null) {
            getTitleView(position).refresh(selected);
        }
    }

    public VideoDiagnosisTabTitleView getTitleView(int position) {
        // Out-of-range positions, including negative ones, give null rather than throwing.
        return (tabTitleViews != null && position >= 0 && position < tabTitleViews.size()) ?
                tabTitleViews.get(position) : null;
    }

    private void initTabTitleView(Context context) {
        if (tabTitleData == null) {
            Logger.d(TAG, "tabTitleData is null!");
            return;
        }
        for (Pair<String, Integer> stringIntegerPair : tabTitleData) {
            VideoDiagnosisTabTitleView videoDiagnosisTabTitleView = new VideoDiagnosisTabTitleView(context);
            videoDiagnosisTabTitleView.setData(stringIntegerPair.first);
            tabTitleViews.add(videoDiagnosisTabTitleView);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleData.get(position).first;
    }

}
