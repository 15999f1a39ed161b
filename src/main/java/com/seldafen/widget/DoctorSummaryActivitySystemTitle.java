/*
 * A SystemTitle variant that differs only in the layout resource it returns from getLayout. Both
 * constructors simply pass their arguments to SystemTitle.
 */
package com.seldafen.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.b.R;

public class DoctorSummaryActivitySystemTitle extends SystemTitle {

    public DoctorSummaryActivitySystemTitle(Context context) {
        super(context);
    }

    public DoctorSummaryActivitySystemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.doctor_summary_activity_system_title;
    }

}
