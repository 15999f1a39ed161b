package com.timessquare;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers for the times-square calendar (CalendarPickerView) dialogs. */
public class CalendarUtil {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private CalendarUtil() {
    }

    /** The date in the given format, or null when it does not parse. */
    public static Date getDate(String text, String format) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when both dates fall in the same month of the same year. */
    public static boolean isSameMonth(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    /**
     * Number of months from the first "yyyy-MM-dd" date to the second, whatever the days:
     * "2017-01-31" to "2017-03-01" is 2. Negative when the second comes first.
     */
    public static int getMonthSpace(String from, String to) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
        Calendar a = Calendar.getInstance();
        a.setTime(format.parse(from));
        Calendar b = Calendar.getInstance();
        b.setTime(format.parse(to));
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
    }
}
