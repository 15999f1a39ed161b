/*
 * Fills one row of the video diagnosis list from a VideoDiagnosis item: six text fields and a red
 * point marker.
 */
package com.health.doctor.videodiagnosis.v;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.doctor.videodiagnosis.m.VideoDiagnosis;
import com.seldafen.b.R;

public class VideoDiagnosisAdapter extends BaseQuickAdapter<VideoDiagnosis, BaseViewHolder> {


    public VideoDiagnosisAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoDiagnosis item) {
        helper.setText(R.id.name, item.getPatientName())
                .setText(R.id.gender, item.getGender())
                .setText(R.id.age, item.getAge())
                .setText(R.id.status, item.getStatusText())
                .setText(R.id.date, item.getServiceDate())
                .setText(R.id.queuing, item.getQueuingInfo());


        // Both branches set visibility because row views are reused; only the value 1 shows the
        // red point, so 0 or any other value hides it.
        if (item.getShowRedPoint() == 1) {
            helper.getView(R.id.red_point).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.red_point).setVisibility(View.GONE);
        }
    }
}
