/*
 * Shows the result of cancelling an appointment. The intent's result_type extra picks a success or
 * failure icon and chooses which tip views are visible. On failure, the failure_tips extra fills
 * the reason text.
 */
package com.health.doctor.appointment114cancelresult;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.doctor.DoctorBaseActivity;
import com.seldafen.b.R;

/**
 * 114取消预约最终结果界面
 */
public class CancelAppointmentResultActivity extends DoctorBaseActivity {

    /**
     * Intent extra key whose value must be CANCEL_SUCCESS or CANCEL_FAILURE.
     */
    public static final String RESULT_TYPE = "result_type";
    /**
     * Intent extra key for the reason text, which is shown only on failure.
     */
    public static final String FAILURE_TIPS = "failure_tips";
    public static final String CANCEL_SUCCESS = "1";
    public static final String CANCEL_FAILURE = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_114_cancel_appointment_result_layout);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        decodeSystemTitle(getString(R.string.cancel_appointment_114_title), backClickListener);

        // Callers must set this extra, because result is dereferenced below.
        String result = getIntent().getStringExtra(RESULT_TYPE);
        String tips = getIntent().getStringExtra(FAILURE_TIPS);

        // The icon id comes from com.seldafen.R, while the tip views come from com.seldafen.b.R.
        ImageView img = (ImageView) ButterKnife.findById(this, com.seldafen.R.id.icon);

        TextView tvSuccess = (TextView) ButterKnife.findById(this, R.id.success_tips);
        TextView tvFailure = (TextView) ButterKnife.findById(this, R.id.failure_tips);
        TextView tvReason = (TextView) ButterKnife.findById(this, R.id.failure_reason);

        // A value other than "1" or "2" leaves the icon and tips in their layout state.
        if (result.equals(CANCEL_SUCCESS)) {
            img.setImageResource(R.drawable.appointment_cancel_success);
            tvSuccess.setVisibility(View.VISIBLE);
            tvFailure.setVisibility(View.GONE);
            tvReason.setVisibility(View.GONE);
        } else if (result.equals(CANCEL_FAILURE)) {
            img.setImageResource(R.drawable.appointment_cancel_failure);
            tvSuccess.setVisibility(View.GONE);
            tvFailure.setVisibility(View.VISIBLE);
            tvReason.setVisibility(View.VISIBLE);
            // A missing tips extra gives null here, which leaves the reason text empty.
            tvReason.setText(tips);
        }
    }


}
