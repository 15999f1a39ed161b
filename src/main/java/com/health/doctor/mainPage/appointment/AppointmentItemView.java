/*
 * Draws one appointment as a row with its time, address, patient, event and optional memo.
 * Depending on the option string, the row also shows either pass/unpass buttons or a status label.
 * The layout is inflated in init, which runs from the three-argument constructor or after XML
 * inflation. setUI refills the row from the current appointment. Pressing pass or unpass posts an
 * AppointmentActionEvent with the flag and the appointment on the event bus; no presenter is
 * called directly.
 */
package com.health.doctor.mainPage.appointment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.health.doctor.bean.Appointment;
import com.health.doctor.event.AppointmentActionEvent;
import com.evtario.mvp.articlelist.model.TimeInfo;
import com.seldafen.app.SNSItemView;
import com.seldafen.b.R;
import com.seldafen.util.DateUtil;
import com.seldafen.util.EventBusUtils;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;

public class AppointmentItemView extends SNSItemView {

    private Appointment mAppointment;
    private String mOption;

    private TextView appointment_time;
    private TextView appointment_address;
    private TextView appointment_paient;
    private TextView appointment_event;
    private TextView appointment_note;
    private View bottom_action;
    private TextView appointment_status;

    /**
     * Inflates nothing, so the child view fields stay null until onFinishInflate calls init.
     */
    public AppointmentItemView(Context context) {
        super(context);
    }

    public AppointmentItemView(Context context, Appointment appointment,String option) {
        super(context);
        mAppointment = appointment;
        mOption = option;
        init();
    }

    /**
     * Rebinds a recycled row; the child views found in init are reused and only their content and
     * visibility change.
     */
    public void setAppointment(Appointment appointment,String option) {
        this.mAppointment = appointment;
        this.mOption = option;
        setUI();
    }

    public Appointment getAppointment() {
        return mAppointment;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        // Clears existing children so that a second init call does not stack a second copy of the
        // layout.
        removeAllViews();
        // Inflated with a null root, so the item layout's own root layout params are not applied.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_appointment_item, null);
        addView(convertView);
        appointment_time = (TextView) convertView.findViewById(R.id.appointment_time);
        appointment_address = (TextView) convertView.findViewById(R.id.appointment_address);
        appointment_paient = (TextView) convertView.findViewById(R.id.appointment_paient);
        appointment_event = (TextView) convertView.findViewById(R.id.appointment_event);
        bottom_action = convertView.findViewById(R.id.bottom_action);
        appointment_status = (TextView)convertView.findViewById(R.id.appointment_status);
        appointment_note = (TextView)convertView.findViewById(R.id.appointment_note);

        // The two listener fields are already set here, because field initializers run before the
        // constructor body calls init.
        convertView.findViewById(R.id.appointment_pass).setOnClickListener(passClickLister);
        convertView.findViewById(R.id.appointment_unpass).setOnClickListener(unpassClickLister);

        setUI();
    }



    private void setUI() {
        // A null appointment returns early and leaves whatever text the row last showed.
        if (mAppointment == null) {
            Logger.e("mUser is null");
            return ;
        }
        TimeInfo tmpTime = mAppointment.getTime();
        // With no time, the time view keeps its previous text, which a recycled row may carry
        // over.
        if (tmpTime == null) {
            Logger.e("appointment time is null");
        } else {
            StringBuilder timeBd = new StringBuilder();
            // Adds one to getMonth; for example month 2 and date 5 give 3月5日 (weekday from
            // parseWeek) followed by the hour and minute from parseTimeStr, separated by a colon.
            timeBd.append(tmpTime.getMonth() + 1).append('月').append(tmpTime.getDate());
            timeBd.append("日 (").append(DateUtil.parseWeek(tmpTime.getDay()));
            timeBd.append(") ").append(DateUtil.parseTimeStr(tmpTime.getHours())).append(':');
            timeBd.append(DateUtil.parseTimeStr(tmpTime.getMinutes()));
            appointment_time.setText(mContext.getString(R.string.appointment_time,timeBd.toString()));

        }

        appointment_address.setText(mContext.getString(R.string.appointment_address,mAppointment.getAddress()));

        appointment_paient.setText(mContext.getString(R.string.appointment_paient,mAppointment.getPatient_name()));

        appointment_event.setText(mContext.getString(R.string.appointment_event,mAppointment.getEvent_name()));

        // Visibility is set in both branches because a recycled row may have been hidden or shown
        // by an earlier item.
        if(StringUtil.isEmpty(mAppointment.getMemo())){
            appointment_note.setVisibility(GONE);
        }else {
            appointment_note.setVisibility(VISIBLE);
            appointment_note.setText(mContext.getString(R.string.appointment_note,mAppointment.getMemo()));
        }

        // Options other than unprocess and process leave bottom_action and the status label at
        // their previous visibility.
        if("unprocess".equals(mOption)){
            bottom_action.setVisibility(VISIBLE);
            appointment_status.setVisibility(GONE);
        }else if("process".equals(mOption)) {
            bottom_action.setVisibility(GONE);
            appointment_status.setVisibility(VISIBLE);
            appointment_status.setText(mAppointment.getStatus_name());
            // Statuses other than pass and unpass keep the background and height from whatever
            // item the row showed before.
            if (mAppointment.getStatus() == Appointment.STATUS_PASS) {
                appointment_status.setBackgroundResource(R.color.appointment_unprogress_bg);
                appointment_status.setHeight(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.appointment_item_heigt));
            } else if (mAppointment.getStatus() == Appointment.STATUS_UNPASS) {
                appointment_status.setBackgroundResource(R.color.appointment_overdate_bg);
                appointment_status.setHeight(mContext.getResources()
                        .getDimensionPixelSize(R.dimen.appointment_item_heigt));
            }
        }

    }


    /**
     * Reads mAppointment when the click happens, so after a rebind the event carries the newly
     * bound appointment.
     */
    private final View.OnClickListener passClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBusUtils.postEventBus(new AppointmentActionEvent(true,mAppointment));

        }
    };

    private final View.OnClickListener unpassClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBusUtils.postEventBus(new AppointmentActionEvent(false,mAppointment));
        }
    };

}
