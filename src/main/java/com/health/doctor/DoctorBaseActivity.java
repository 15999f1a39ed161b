/*
 * Base class for the app's screens. On create, each activity stores itself as mContext and
 * registers through the application's addActivity. On destroy it unregisters with delActivity, so
 * the two calls stay paired for every instance.
 */
package com.health.doctor;

import android.content.Context;
import android.os.Bundle;

import com.health.im.BaseActivity;

public abstract class DoctorBaseActivity extends BaseActivity {

    /**
     * Takes the runtime subclass's simple name, not DoctorBaseActivity's.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        DoctorApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DoctorApplication.getInstance().delActivity(this);
    }
}
