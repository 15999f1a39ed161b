package com.health.doctor.mainPage.appointment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a fixed list of fragments, one per page, in list order. The group-member picker uses the
 * same adapter (SelectGroupMember.MyFragmentPagerAdapter).
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList;

    /**
     * A null list gives an adapter without pages.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList == null ? new ArrayList<Fragment>() : fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
