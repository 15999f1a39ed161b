package com.evtario.mvp.medallist;

import com.evtario.mvp.medallist.view.DoctorMedalListAdapter;

/** Another doctor's medals, opened from the doctor's home page; the rows are not tappable. */
public class MedalListActivity extends MedalListBaseActivity {

    @Override
    protected void initAdapter() {
        mMedalListAdapter = new DoctorMedalListAdapter(null);
    }
}
