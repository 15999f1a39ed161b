package com.seldafen.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers for list rows and the start advert. */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    // Accepted deadline formats, most precise first.
    private static final String[] DEADLINE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };

    /** Short week-day name for Date.getDay() (0 = Sunday); "" outside 0..6. */
    public static String parseWeek(int day) {
        return day >= 0 && day < WEEK_DAYS.length ? WEEK_DAYS[day] : "";
    }

    /** Two-digit hour or minute: 5 gives "05", 12 gives "12". */
    public static String parseTimeStr(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * True once the deadline has passed. The deadline is "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
     * "yyyy-MM-dd" (the end of that day) or epoch time in seconds or milliseconds. A deadline that
     * cannot be read counts as passed.
     */
    public static boolean isBeyondDeadLine(String deadline) {
        Date end = parseDeadline(deadline);
        return end == null || System.currentTimeMillis() > end.getTime();
    }

    private static Date parseDeadline(String deadline) {
        if (TextUtils.isEmpty(deadline)) {
            return null;
        }
        String value = deadline.trim();
        if (value.matches("\\d+")) {
            long time = Long.parseLong(value);
            // Ten digits or fewer are seconds.
            return new Date(value.length() <= 10 ? time * 1000L : time);
        }
        for (String format : DEADLINE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setLenient(false);
            try {
                Date date = parser.parse(value);
                if (date != null && format.length() == "yyyy-MM-dd".length()) {
                    // A bare date lasts until the end of that day.
                    date = new Date(date.getTime() + 24L * 60 * 60 * 1000 - 1);
                }
                if (date != null) {
                    return date;
                }
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }
}
