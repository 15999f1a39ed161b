/*
 * Shows one appointment order's details and lets the user cancel it. The order id comes from the
 * launching intent, and the presenter loads the detail each time the screen resumes. The returned
 * model is rendered as patient rows, order rows and a cancel button. The button's look and click
 * action depend on the order state code. A successful cancel opens a result screen carrying the
 * result and tips, and failures are shown as toasts. The presenter is built in onContentChanged,
 * which setContentView in onCreate triggers, so it exists before onResume runs.
 */
package com.health.doctor.appointment114recorddetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.doctor.DoctorBaseActivity;
import com.health.doctor.appointment114cancelresult.CancelAppointmentResultActivity;
import com.health.doctor.appointment114common.ILoadingView;
import com.evtario.appbase.bean.KeyValue;
import com.evtario.appbase.view.PageNullOrErrorView;
import com.seldafen.R;
import com.seldafen.util.ToastUtil;
import com.seldafen.widget.MyDialogFactory;

import java.util.List;

public class AppointmentRecordDetailActivity extends DoctorBaseActivity implements ILoadingView, Contact.View{

    private Presenter mPresenter;
    private String mOrderId;
    /**
     * Intent extra key for the order id; without it no detail request is made.
     */
    public static final String ORDER_ID = "order_id";

    /**
     * Order-state codes compared with model.getOrderState(); any other value leaves the cancel
     * button and tips as the layout defines them.
     */
    private static final String STATUE_NORMAL = "0";
    private static final String STATUE_CANCELED = "1";
    private static final String STATUE_COMPLETED = "2";

    @BindView(R.id.page_status_view)
    PageNullOrErrorView mPageNullOrErrorView;

    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.seldafen.b.R.layout.appointment_record_114_detail_layout);
    }

    /**
     * Inflates one TextView row and appends it; the patient keys and values use this in two
     * parallel columns, so both get one row per entry in the same order.
     */
    private void insertText2LinearLayout(String keys, LinearLayout layout) {
        TextView textView = (TextView) LayoutInflater.from(this).inflate(com.seldafen.b.R.layout.appointment_record_114_item_key_layout, layout, false);
        textView.setText(keys);
        layout.addView(textView);
    }

    /**
     * Inflates a row with separate key and value views, used for the order info section.
     */
    private void insertText2LinearLayout(String key, String value, LinearLayout layout) {
        View view = LayoutInflater.from(this).inflate(com.seldafen.b.R.layout.appointment_114_detail_item, layout, false);
        TextView textKey = ButterKnife.findById(view, com.seldafen.b.R.id.key);
        textKey.setText(key);
        TextView textValue = ButterKnife.findById(view, com.seldafen.b.R.id.value);
        textValue.setText(value);
        layout.addView(view);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        decodeSystemTitle(getString(com.seldafen.b.R.string.appointment_record_114_detail_title), backClickListener);
        // This activity is passed three times: as the Context for the HTTP helper, as the result
        // view and as the loading view.
        mPresenter = new Presenter(this, this, this);
        // Null when the extra is absent, and onResume then skips loading.
        mOrderId = getIntent().getStringExtra(ORDER_ID);
    }

    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the detail when the user returns from another
        // screen, such as the cancel result screen.
        if (mOrderId != null) {
            mPresenter.getOrderIdDetail(mOrderId);
        }
    }

    public void showLoading() {
        showLoadingView();
    }

    public void hideLoading() {
        dismissLoadingView();
    }

    private void initView(final AppointmentRecordDetailModel model) {
        LinearLayout patient_keys = ButterKnife.findById(this, com.seldafen.b.R.id.patient_keys);
        List<KeyValue> listPatientInfo = model.getPatientInfo();
        // Clearing first makes a repeated load replace the rows instead of appending duplicates.
        patient_keys.removeAllViews();
        for (int i = 0; i < listPatientInfo.size(); i++) {
            insertText2LinearLayout(listPatientInfo.get(i).getKey(), patient_keys);
        }

        LinearLayout patient_values = ButterKnife.findById(this, com.seldafen.b.R.id.patient_values);
        patient_values.removeAllViews();
        for (int i = 0; i < listPatientInfo.size(); i++) {
            insertText2LinearLayout(listPatientInfo.get(i).getValue(), patient_values);
        }

        List<KeyValue> listAppointmentInfo = model.getOrderInfo();
        LinearLayout appointment_keys = ButterKnife.findById(this, com.seldafen.b.R.id.key_values);
        appointment_keys.removeAllViews();
        for (int i = 0; i < listAppointmentInfo.size(); i++) {
            insertText2LinearLayout(listAppointmentInfo.get(i).getKey(), listAppointmentInfo.get(i).getValue(), appointment_keys);
        }

        // Captured as final for the click listener, and it must be non-null because equals is
        // called on it.
        final String state = model.getOrderState();

        TextView textAppointCancel = ButterKnife.findById(this, com.seldafen.b.R.id.cancel);
        textAppointCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State "0" asks for confirmation before cancelling, while state "2" calls the
                // cancel request directly with no dialog.
                if (state.equals(STATUE_NORMAL)) {
                    dialog = MyDialogFactory.getDialogFactory().showCommonDialog(
                            AppointmentRecordDetailActivity.this,
                            "",
                            "确认取消预约挂号？",
                            "确认",
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is dismissed before the request starts, so the
                                    // result callback runs with no dialog on screen.
                                    dialog.dismiss();
                                    mPresenter.getCancelResult(mOrderId);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                } else if (state.equals(STATUE_COMPLETED)) {
                    mPresenter.getCancelResult(mOrderId);
                }
            }
        });

        TextView textCancelTips = ButterKnife.findById(this, com.seldafen.b.R.id.cancel_tips);
        textCancelTips.setText(model.getOrderCancelTips());
        // Example: "0" shows an active cancel button and hides the tips, "1" hides the button and
        // shows the tips, and "2" shows the button with disabled colours and the completed label.
        if (state.equals(STATUE_NORMAL)) {
            textAppointCancel.setVisibility(View.VISIBLE);
            textAppointCancel.setTextColor(getResources().getColor(com.seldafen.b.R.color.appointment_114_cancel_active));
            textAppointCancel.setText(com.seldafen.b.R.string.appoinemtn_114_cancel_btn);
            textAppointCancel.setBackgroundDrawable(getResources().getDrawable(com.seldafen.b.R.drawable.cancel_appointment_114_btn_bg_active));
            textCancelTips.setVisibility(View.GONE);
        } else if (state.equals(STATUE_CANCELED)) {
            textAppointCancel.setVisibility(View.GONE);
            textCancelTips.setVisibility(View.VISIBLE);
        } else if (state.equals(STATUE_COMPLETED)) {
            textAppointCancel.setVisibility(View.VISIBLE);
            textAppointCancel.setTextColor(getResources().getColor(com.seldafen.b.R.color.appointment_114_cancel_disable));
            textAppointCancel.setText(com.seldafen.b.R.string.appoinemtn_114_completed_btn);
            textAppointCancel.setBackgroundDrawable(getResources().getDrawable(com.seldafen.b.R.drawable.cancel_appointment_114_btn_bg_disable));
            textCancelTips.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGetOrderDetailSuccess(AppointmentRecordDetailModel detailModel) {
        initView(detailModel);
    }

    @Override
    public void onGetOrderIdFailure(String error) {
        // The error text from the request is shown as it is.
        ToastUtil.getInstance(this).makeText(error);
    }

    @Override
    public void onCancelSuccess(AppointmentCancelResultModel model) {
        Intent intent = new Intent(this, CancelAppointmentResultActivity.class);
        // Passes the cancel result and its tips to the result screen as extras under these keys.
        intent.putExtra("result_type", model.getResult());
        intent.putExtra("failure_tips", model.getTips());
        startActivity(intent);
    }

    @Override
    public void onCancelFailure(String tips) {
        ToastUtil.getInstance(this).makeText(tips);
    }


}
