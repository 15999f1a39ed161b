/*
 * Checks the video schedule screen, reached from Video visits, against clinic days the test
 * computes itself: every Tuesday and Thursday from today up to, but not including, four weeks
 * ahead. The first test waits for the first day's row, checks the header, and compares the
 * calendar dialog's selected dates with that list. The second rewrites doctor D0001's video hours
 * in the store to all seven weekdays and expects the reopened calendar to select 28 days. Both
 * open the calendar from the title's right image and fetch it through
 * ShadowDialog.getLatestDialog().
 */
package com.health.doctor.schedulinginfo;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.health.doctor.AppDriver;
import com.health.doctor.main.MainActivity;
import com.health.doctor.schedulinginfo.v.VideoSchedulingInfoActivity;
import com.health.doctor.videodiagnosis.v.VideoDiagnosisActivity;
import com.seldafen.b.R;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * "Schedule" on the video visits lists the doctor's coming video clinic days (the seed doctor's
 * video hours: Tuesdays and Thursdays); the calendar of the title marks the same days.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoScheduleTest {

    @Rule
    public final StubServerRule server = new StubServerRule();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theScheduleAndItsCalendarShowTheClinicDays() {
        List<String> days = new ArrayList<>(); // the clinic days of the coming four weeks
        // Today is included and the end is excluded, so exactly 28 days are scanned. That yields 8
        // clinic days (4 Tuesdays, 4 Thursdays) whatever weekday today is.
        for (LocalDate d = LocalDate.now(); d.isBefore(LocalDate.now().plusWeeks(4)); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.TUESDAY || d.getDayOfWeek() == DayOfWeek.THURSDAY) {
                days.add(d.toString());
            }
        }
        VideoSchedulingInfoActivity schedule = openScheduleFromVideoVisits();
        View page = schedule.getWindow().getDecorView();
        // The row text is the ISO date from LocalDate.toString, a space, then the weekday's full
        // English name, such as "Tuesday".
        String firstRow = days.get(0) + " " + LocalDate.parse(days.get(0)).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        app.waitUntil("the first clinic day", () -> !AppDriver.viewsWithText(page, firstRow).isEmpty());
        assertEquals("Your video hours: Tuesday 19:00-21:00, Thursday 19:00-21:00.", AppDriver.text(schedule, R.id.header));

        Dialog calendar = openCalendar(schedule);
        List<String> marked = new ArrayList<>();
        // Formatting as yyyy-MM-dd makes the calendar's dates comparable with LocalDate.toString.
        // List equality also needs them in ascending order.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (Date d : ((CalendarPickerView) calendar.findViewById(R.id.calendar_view)).getSelectedDates()) {
            marked.add(format.format(d));
        }
        assertEquals(days, marked);
        // btn_right must close the dialog.
        app.click(calendar.findViewById(R.id.btn_right));
        assertFalse(calendar.isShowing());
    }

    @Test
    public void theCalendarFollowsChangedVideoHours() {
        VideoSchedulingInfoActivity schedule = openScheduleFromVideoVisits();
        // Waits until the header has text before the calendar is opened.
        app.waitUntil("the header", () -> !AppDriver.text(schedule, R.id.header).isEmpty());
        Dialog calendar = openCalendar(schedule);
        // The closed dialog is kept, because the later wait checks isShowing() on this same Dialog
        // object.
        app.click(calendar.findViewById(R.id.btn_right));

        // Under the store's monitor, weekdays 1 to 7, each 19:00-21:00, replace the Tuesday and
        // Thursday entries, so every day of the 28 qualifies.
        synchronized (server.store()) { // the doctor now sees video patients every day
            JSONArray hours = server.store().doctorByGuid("D0001").getJSONObject("service").getJSONArray("video_hours");
            hours.clear();
            for (int weekday = 1; weekday <= 7; weekday++) {
                JSONObject hour = new JSONObject();
                hour.put("weekday", weekday);
                hour.put("period", "19:00-21:00");
                hours.add(hour);
            }
        }
        // Reopening must pick up the new hours: 7 weekdays × 4 weeks = 28 selected dates, against
        // 8 before.
        app.click(schedule, R.id.seldafen_title_right_image);
        app.waitUntil("the calendar again", () -> calendar.isShowing());
        assertEquals(28, ((CalendarPickerView) calendar.findViewById(R.id.calendar_view)).getSelectedDates().size());
    }

    /** Video visits → the video schedule. */
    private VideoSchedulingInfoActivity openScheduleFromVideoVisits() {
        MainActivity main = app.login();
        app.clickItem(main.getWindow().getDecorView(), "Video visits");
        VideoDiagnosisActivity visits = app.waitFor(VideoDiagnosisActivity.class);
        app.clickText(visits, visits.getString(R.string.video_diagnosis_right_title));
        return app.waitFor(VideoSchedulingInfoActivity.class);
    }

    /** The title's calendar button, once the calendar shows. */
    private Dialog openCalendar(VideoSchedulingInfoActivity schedule) {
        app.click(schedule, R.id.seldafen_title_right_image);
        app.waitUntil("the calendar", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
