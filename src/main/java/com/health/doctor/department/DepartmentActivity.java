/*
 * Shows one department in a ViewPager holding a single DepartmentFragment. The title and
 * department id are read from the intent extras in onContentChanged, which the framework calls
 * during setContentView in onCreate. The title goes to the base class's title handling, and the id
 * is passed to the fragment through a Bundle. Without extras, the activity finishes instead of
 * building the pager.
 */
package com.health.doctor.department;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.seldafen.b.R;
import com.seldafen.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DepartmentActivity extends DoctorBaseActivity {

    private List<Fragment> fragmentList;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private static final String TAG = DepartmentActivity.class.getSimpleName();

    public static final String DEPARTMENT_TITLE = "department_title";
    public static final String DEPARTMENT_ID = "department_id";
    /**
     * Remains 0 when the extra is absent, because getInt defaults to 0.
     */
    private int mDepartmentId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (getIntent() != null && getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString(DEPARTMENT_TITLE);
            mDepartmentId = getIntent().getExtras().getInt(DEPARTMENT_ID);

            Logger.d(TAG, "title: " + title + ", mDepartmentId: " + mDepartmentId);

            initTitle(title);
            initViewPager();

        } else {
            // With no extras, the activity closes instead of showing an empty pager.
            finish();
        }
    }

    private void initTitle(String title) {
        decodeSystemTitle(title, backClickListener);
    }

    private void initViewPager() {
        // The list is rebuilt on each call, and the adapter reads it by position.
        fragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt(DEPARTMENT_ID, mDepartmentId);
        Fragment mFragment1 = DepartmentFragment.newInstance(bundle);

        fragmentList.add(mFragment1);

        // getCount is the list size, 1 here, so the pager has a single page, and
        // FragmentPagerAdapter keeps that fragment in memory.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

    }
}
