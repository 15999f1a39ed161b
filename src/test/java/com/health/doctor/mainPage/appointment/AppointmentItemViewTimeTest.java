package com.health.doctor.mainPage.appointment;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.evtario.mvp.articlelist.model.TimeInfo;
import com.health.doctor.bean.Appointment;
import com.seldafen.b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An appointment row shows its time with the week day and two-digit hours and minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointmentItemViewTimeTest {

    @Test
    public void timeRowShowsWeekDayAndPaddedClock() {
        TimeInfo time = new TimeInfo();
        time.setMonth(2);   // zero-based: March
        time.setDate(14);
        time.setDay(3);     // Wednesday
        time.setHours(9);
        time.setMinutes(5);
        Appointment appointment = new Appointment();
        appointment.setTime(time);

        AppointmentItemView row = new AppointmentItemView(RuntimeEnvironment.getApplication(), appointment, "process");

        TextView timeView = (TextView) row.findViewById(R.id.appointment_time);
        String text = timeView.getText().toString();
        // The row writes month and date with its own unit characters between them.
        assertTrue(text, text.startsWith("Time: 3") && text.contains("14"));
        assertTrue(text, text.endsWith(" (Wed) 09:05"));
    }
}
