/*
 * Activity that hosts the colleague department list. It sets its layout, and whenever the content
 * changes it sets up the title and places a DoctorColleagueFragment into content_ll. The fragment
 * is always created with a null hospital id argument.
 */
package com.health.doctor.departmentlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.health.doctor.DoctorBaseActivity;
import com.seldafen.b.R;
import com.seldafen.widget.SystemTitle;

/**
 * 同行
 */
public class DoctorColleagueActivity extends DoctorBaseActivity {

    @BindView(R.id.system_title)
    SystemTitle mSystemTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_colleague);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initTitle();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment firstFragment = DoctorColleagueFragment.newInstance(null);
        // The fragment is added only when content_ll holds none; a fragment restored after
        // recreation is kept, and the instance created above goes unused.
        if (fm.findFragmentById(R.id.content_ll) == null) {
            transaction.add(R.id.content_ll, firstFragment);
            transaction.commit();
        }
    }

    private void initTitle() {
        decodeSystemTitle(R.string.communication_group_doctors, backClickListener);
    }

}
