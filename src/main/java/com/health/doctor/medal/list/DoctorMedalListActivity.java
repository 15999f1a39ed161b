/*
 * Lists medals using the base list screen and opens the detail screen when an item is tapped. The
 * adapter is created in the base class's initAdapter hook with this activity as its click
 * listener; a click looks up the item by position and copies its comment, patient name and avatar
 * into the bundle the detail screen reads.
 */
package com.health.doctor.medal.list;

import android.os.Bundle;
import android.view.View;

import com.health.doctor.medal.detail.DoctorMedalDetailActivity;
import com.evtario.appbase.bean.MedalInfo;
import com.evtario.mvp.medallist.MedalListBaseActivity;
import com.evtario.mvp.medallist.view.DoctorMedalListAdapter;
import com.seldafen.util.Logger;

public class DoctorMedalListActivity extends MedalListBaseActivity implements DoctorMedalListAdapter.OnItemClickListener {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void initAdapter() {
        mMedalListAdapter = new DoctorMedalListAdapter(this);
        ((DoctorMedalListAdapter)mMedalListAdapter).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        MedalInfo medalInfo = ((DoctorMedalListAdapter)mMedalListAdapter).getItem(position);
        // A position with no item is logged at info level and the tap is ignored.
        if(medalInfo == null) {
            Logger.i(TAG, "medalInfo is null,position="+position);
            return;
        }

        startMedalDetailActivity(medalInfo);
    }

    protected void startMedalDetailActivity(MedalInfo medalInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(DoctorMedalDetailActivity.INTENT_PARAMS_MEDAL_DETAIL_CONTENT, medalInfo.getComment());
        bundle.putString(DoctorMedalDetailActivity.INTENT_PARAMS_MEDAL_SENDER_NAME, medalInfo.getPatient_name());
        bundle.putString(DoctorMedalDetailActivity.INTENT_PARAMS_MEDAL_SENDER_AVATAR, medalInfo.getAvatar());
        // Values go in as given, so a null field becomes a null extra, which the detail screen
        // shows as empty text or the default avatar.
        startActivityBase(DoctorMedalDetailActivity.class, bundle);
    }
}
