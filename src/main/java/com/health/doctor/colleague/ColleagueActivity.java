/*
 * Shows the colleague list screen. onCreate sets the layout, which makes Android call
 * onContentChanged. That method sets the title from the launching intent and wires the
 * pull-to-refresh list to a ColleagueAdapter. No data is requested here, and the list only allows
 * pulling from the top.
 */
package com.health.doctor.colleague;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.searchcolleague.ColleagueAdapter;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

/**
 * 功能说明：查找同事
 *
 */
public class ColleagueActivity extends DoctorBaseActivity {
    private static final String TAG = ColleagueActivity.class.getSimpleName();
    /**
     * Intent extra key; the launcher puts the screen title string under this key.
     */
    public static final String COLLEAGUE_TITLE = "ColleagueActivity:COLLEAGUE_TITLE";

    @BindView(R.id.colleagues)
    PullToRefreshListView mColleaguePullToRefreshListView;
    protected ColleagueAdapter mMyDoctorAdapter;
    protected ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // With no extras at all, the activity logs an error and finishes. With extras but a
        // missing or empty title, the title is left unchanged and setup continues.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString(COLLEAGUE_TITLE);
            if (!TextUtils.isEmpty(title)) {
                decodeSystemTitle(title, backClickListener);
            }
        } else {
            Logger.e(TAG, "Parameter is not valid");
            finish();
        }
        // PULL_FROM_START allows only the pull-down gesture, so there is no pull-up to load more.
        mColleaguePullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyDoctorAdapter = new ColleagueAdapter(this);
        // The adapter goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        mListView = mColleaguePullToRefreshListView.getRefreshableView();
        mListView.setAdapter(mMyDoctorAdapter);
    }
}
