package com.health.doctor.SelectGroupMember;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The fragment pager of mainPage.appointment under the name the group-member picker uses: the
 * colleague page and the patient page.
 */
public class MyFragmentPagerAdapter extends com.health.doctor.mainPage.appointment.MyFragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
