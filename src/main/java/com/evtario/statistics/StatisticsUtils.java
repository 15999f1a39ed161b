package com.evtario.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.seldafen.util.Logger;

/**
 * Usage events, recorded on the device only: per event id the number of times it happened and
 * the total time spent (ms) before it, in the SharedPreferences file "evtario_statistics"
 * ("<event>.count", "<event>.duration"), plus a log line. The named reports take the time the
 * user arrived on the screen, so the duration is the time until the action.
 */
public class StatisticsUtils {

    public static final String PREFS_NAME = "evtario_statistics";
    private static final String TAG = "Statistics";

    private StatisticsUtils() {
    }

    public static void reportDurationEvent(Activity activity, String eventId, int duration, boolean counted) {
        reportDurationEvent(activity, eventId, (long) duration, counted);
    }

    /**
     * @param duration time in ms spent before the event (0 when not timed)
     * @param counted  whether the event adds to its count; false records the time only
     */
    public static void reportDurationEvent(Activity activity, String eventId, long duration, boolean counted) {
        if (activity == null || eventId == null || eventId.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long spent = Math.max(0L, duration);
        prefs.edit()
                .putInt(eventId + ".count", prefs.getInt(eventId + ".count", 0) + (counted ? 1 : 0))
                .putLong(eventId + ".duration", prefs.getLong(eventId + ".duration", 0L) + spent)
                .apply();
        Logger.d(TAG, eventId + " after " + spent + " ms");
    }

    private static void reportSince(Activity activity, String eventId, long since) {
        reportDurationEvent(activity, eventId, since > 0 ? System.currentTimeMillis() - since : 0L, true);
    }

    public static void reportEnterFeedbackEvent(Activity activity, long since) {
        reportSince(activity, "About_Feedback", since);
    }

    public static void reportHomeToolKitEvent(Activity activity, long since) {
        reportSince(activity, "Home_ToolKit", since);
    }

    public static void reportViewColleagueEvent(Activity activity, long since) {
        reportSince(activity, "Communication_Colleagues", since);
    }

    public static void reportViewPatientsEvent(Activity activity, long since) {
        reportSince(activity, "Communication_Patients", since);
    }

    public static void reportViewHomeToColleaguesEvent(Activity activity, long since) {
        reportSince(activity, "Home_Colleagues", since);
    }

    public static void reportViewHomeToMineEvent(Activity activity, long since) {
        reportSince(activity, "Home_Mine", since);
    }

    public static void reportViewHomeToPatientsEvent(Activity activity, long since) {
        reportSince(activity, "Home_Patients", since);
    }

    public static void reportViewHospitalNoticesEvent(Activity activity, long since) {
        reportSince(activity, "Home_HospitalNotices", since);
    }

    public static void reportViewInternationalChannelEvent(Activity activity, long since) {
        reportSince(activity, "Home_InternationalChannels", since);
    }

    /** One event per entry position, e.g. "InternationalChannels_Item_0" for the first. */
    public static void reportViewInternationalChannelsSubItemEvent(Activity activity, long since, int position) {
        reportSince(activity, "InternationalChannels_Item_" + position, since);
    }

    public static void reportViewPatientDetailCallEvent(Activity activity, long since) {
        reportSince(activity, "PatientDetail_Call", since);
    }

    public static void reportViewPatientDetailSendMsgEvent(Activity activity, long since) {
        reportSince(activity, "PatientDetail_SendMessage", since);
    }

    public static void reportViewSummaryFeedItemClickEvent(Activity activity, long since) {
        reportSince(activity, "Home_FeedItem", since);
    }

    public static void reportViewToNewPatientsEvent(Activity activity, long since) {
        reportSince(activity, "Patients_New", since);
    }
}
