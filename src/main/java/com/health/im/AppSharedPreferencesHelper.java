package com.health.im;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and session values (current user, token, hospital, assistant,
 * startup advert, flags and counts), kept in one SharedPreferences file. The application calls
 * init once at start; the static getters and setters then work from anywhere.
 */
public final class AppSharedPreferencesHelper {

    private static final String PREFS_NAME = "app_shared_preferences";

    private static final String KEY_CURRENT_UID = "current_uid";
    private static final String KEY_CURRENT_USER_TOKEN = "current_user_token";
    private static final String KEY_CURRENT_USER_NAME = "current_user_name";
    private static final String KEY_CURRENT_USER_PICTURE = "current_user_picture";
    private static final String KEY_CURRENT_DOCTOR_NAME = "current_doctor_name";
    private static final String KEY_CURRENT_HOSPITAL_GUID = "current_hospital_guid";
    private static final String KEY_CURRENT_HOSPITAL_NAME = "current_hospital_name";
    private static final String KEY_IS_USED_XBKP_IM = "is_used_xbkp_im";
    private static final String KEY_ASSISTANT_XBKP_USER = "assistant_xbkp_user";
    private static final String KEY_ASSISTANT_NAME = "assistant_name";
    private static final String KEY_ASSISTANT_AVATAR = "assistant_avatar";
    private static final String KEY_OFFICE_ASSISTANT_XBKP_USER = "office_assistant_xbkp_user";
    private static final String KEY_OFFICE_ASSISTANT_NAME = "office_assistant_name";
    private static final String KEY_OFFICE_ASSISTANT_AVATAR = "office_assistant_avatar";
    private static final String KEY_APP_START_ADVERT_IMAGE = "app_start_advert_image";
    private static final String KEY_APP_START_ADVERT_BG = "app_start_advert_bg";
    private static final String KEY_APP_START_ADVERT_URL = "app_start_advert_url";
    private static final String KEY_APP_START_ADVERT_MD5 = "app_start_advert_md5";
    private static final String KEY_APP_START_ADVERT_DEADLINE = "app_start_advert_deadline";
    private static final String KEY_SHOW_PRESCRIPTION = "show_prescription";
    private static final String KEY_SHOW_PRESCRIPTION_PATIENT = "show_prescription_patient";
    private static final String KEY_PRESCRIPTION_TEXT = "prescription_text";
    private static final String KEY_COPY_RIGHT = "copy_right";
    private static final String KEY_DIAGNOSIS_SERVICE_VISIBLE = "diagnosis_service_visible";
    private static final String KEY_VIDEO_CHAT_VISIBLE = "video_chat_visible";
    private static final String KEY_NOTIFICATION_SOUND = "notification_sound";
    private static final String KEY_LAST_TIME = "last_time";
    private static final String KEY_NEW_PATIENT_COUNT = "new_patient_count";
    private static final String KEY_RED_POINT_PREFIX = "red_point_";

    private static Context sContext;

    private AppSharedPreferencesHelper() {
    }

    /** Gives the helper the application context; IMApplication calls it in onCreate. */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SharedPreferences getSharedPreferences() {
        if (sContext == null) {
            throw new IllegalStateException("AppSharedPreferencesHelper.init was not called");
        }
        return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        if (sContext == null && context != null) {
            init(context);
        }
        return getSharedPreferences();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    private static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value == null ? "" : value).apply();
    }

    private static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    // ---------------------------------------------------------------- current user

    /** Guid of the logged-in user; "" when nobody is logged in. */
    public static String getCurrentUid() {
        return getString(KEY_CURRENT_UID);
    }

    public static void setCurrentUid(String uid) {
        putString(KEY_CURRENT_UID, uid);
    }

    /** Token every server call carries; "" after logout. */
    public static String getCurrentUserToken() {
        return getString(KEY_CURRENT_USER_TOKEN);
    }

    public static void setCurrentUserToken(String token) {
        putString(KEY_CURRENT_USER_TOKEN, token);
    }

    /** Name of the account from the login. */
    public static String getCurrentUserName() {
        return getString(KEY_CURRENT_USER_NAME);
    }

    public static void setCurrentUserName(String name) {
        putString(KEY_CURRENT_USER_NAME, name);
    }

    /** Avatar URL of the user from the home page data. */
    public static void setCurrentUserPicture(String url) {
        putString(KEY_CURRENT_USER_PICTURE, url);
    }

    /** Doctor name from the home page data. */
    public static String getCurrentDoctorName() {
        return getString(KEY_CURRENT_DOCTOR_NAME);
    }

    public static void setCurrentDoctorName(String name) {
        putString(KEY_CURRENT_DOCTOR_NAME, name);
    }

    public static String getCurrentHospitalGuid() {
        return getString(KEY_CURRENT_HOSPITAL_GUID);
    }

    public static void setCurrentHospitalGuid(String hospitalGuid) {
        putString(KEY_CURRENT_HOSPITAL_GUID, hospitalGuid);
    }

    /** Name of the user's hospital. */
    public static void setCurrentHospitalName(String hospitalName) {
        putString(KEY_CURRENT_HOSPITAL_NAME, hospitalName);
    }

    /** Whether the account uses the IM (ENABLE_XBKP of the login). */
    public static void setIsUserdXbkpIm(boolean used) {
        putBoolean(KEY_IS_USED_XBKP_IM, used);
    }

    // ---------------------------------------------------------------- assistants

    /** IM id of the doctor's personal assistant. */
    public static String getAssistantXbkpUser() {
        return getString(KEY_ASSISTANT_XBKP_USER);
    }

    public static void setAssistantXbkpUser(String xbkpUser) {
        putString(KEY_ASSISTANT_XBKP_USER, xbkpUser);
    }

    public static String getAssistantName() {
        return getString(KEY_ASSISTANT_NAME);
    }

    public static void setAssistantName(String name) {
        putString(KEY_ASSISTANT_NAME, name);
    }

    public static String getAssistantAvatar() {
        return getString(KEY_ASSISTANT_AVATAR);
    }

    public static void setAssistantAvatar(String avatar) {
        putString(KEY_ASSISTANT_AVATAR, avatar);
    }

    /** IM id of the hospital's office assistant. */
    public static String getOfficeAssistantXbkpUser() {
        return getString(KEY_OFFICE_ASSISTANT_XBKP_USER);
    }

    public static void setOfficeAssistantXbkpUser(String xbkpUser) {
        putString(KEY_OFFICE_ASSISTANT_XBKP_USER, xbkpUser);
    }

    public static String getOfficeAssistantName() {
        return getString(KEY_OFFICE_ASSISTANT_NAME);
    }

    public static void setOfficeAssistantName(String name) {
        putString(KEY_OFFICE_ASSISTANT_NAME, name);
    }

    public static String getOfficeAssistantAvatar() {
        return getString(KEY_OFFICE_ASSISTANT_AVATAR);
    }

    public static void setOfficeAssistantAvatar(String avatar) {
        putString(KEY_OFFICE_ASSISTANT_AVATAR, avatar);
    }

    // ---------------------------------------------------------------- startup advert

    /** Local path of the downloaded advert image; "" when there is none. */
    public static String getAppStartAdvertImage() {
        return getString(KEY_APP_START_ADVERT_IMAGE);
    }

    public static void setAppStartAdvertImage(String path) {
        putString(KEY_APP_START_ADVERT_IMAGE, path);
    }

    public static String getAppStartAdvertBg() {
        return getString(KEY_APP_START_ADVERT_BG);
    }

    public static void setAppStartAdvertBg(String background) {
        putString(KEY_APP_START_ADVERT_BG, background);
    }

    /** Page a tap on the advert opens. */
    public static String getAppStartAdvertUrl() {
        return getString(KEY_APP_START_ADVERT_URL);
    }

    public static void setAppStartAdvertUrl(String url) {
        putString(KEY_APP_START_ADVERT_URL, url);
    }

    public static String getAppStartAdvertMD5() {
        return getString(KEY_APP_START_ADVERT_MD5);
    }

    public static void setAppStartAdvertMD5(String md5) {
        putString(KEY_APP_START_ADVERT_MD5, md5);
    }

    /** Date after which the advert is no longer shown. */
    public static String getAppStartAdvertDeadline() {
        return getString(KEY_APP_START_ADVERT_DEADLINE);
    }

    public static void setAppStartAdvertDeadline(String deadline) {
        putString(KEY_APP_START_ADVERT_DEADLINE, deadline);
    }

    // ---------------------------------------------------------------- prescriptions

    /** show_prescribe of the home page data: 1 the drug-list form, 2 the channel form, 0 (none stored) no prescription. */
    public static int getShowPrescription() {
        return getSharedPreferences().getInt(KEY_SHOW_PRESCRIPTION, 0);
    }

    public static void setShowPrescription(int showPrescription) {
        putInt(KEY_SHOW_PRESCRIPTION, showPrescription);
    }

    /** prescribe_object of the home page data: 1 means the patient is picked from a record card. */
    public static int getShowPrescriptionPatient() {
        return getSharedPreferences().getInt(KEY_SHOW_PRESCRIPTION_PATIENT, 0);
    }

    public static void setKeyShowPrescriptionPatientModel(int model) {
        putInt(KEY_SHOW_PRESCRIPTION_PATIENT, model);
    }

    /** prescribe_text of the home page data. */
    public static void setPrescriptionText(String text) {
        putString(KEY_PRESCRIPTION_TEXT, text);
    }

    // ---------------------------------------------------------------- flags and counts

    public static String getCopyRight() {
        return getString(KEY_COPY_RIGHT);
    }

    public static void setCopyRight(String copyRight) {
        putString(KEY_COPY_RIGHT, copyRight);
    }

    /** Whether the diagnosis service bar shows (home page data). */
    public static void setDiagnosisServiceVisibleStatus(boolean visible) {
        putBoolean(KEY_DIAGNOSIS_SERVICE_VISIBLE, visible);
    }

    /** The stored video chat flag, or defaultValue when none was stored yet. */
    public static boolean showVideoChat(boolean defaultValue) {
        return getSharedPreferences().getBoolean(KEY_VIDEO_CHAT_VISIBLE, defaultValue);
    }

    public static void setVideoChatVisibleStatus(boolean visible) {
        putBoolean(KEY_VIDEO_CHAT_VISIBLE, visible);
    }

    /** Whether notifications play a sound; on until the user turns it off. */
    public static boolean isNotificationSoundOpened() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_SOUND, true);
    }

    public static void setNotificationSound(boolean open) {
        putBoolean(KEY_NOTIFICATION_SOUND, open);
    }

    /** Time (ms) setLastTime last recorded, 0 when never. */
    public static long getLastTime() {
        return getSharedPreferences().getLong(KEY_LAST_TIME, 0L);
    }

    /** Records the current time, e.g. when an SMS code was requested. */
    public static void setLastTime() {
        getSharedPreferences().edit().putLong(KEY_LAST_TIME, System.currentTimeMillis()).apply();
    }

    /** Number of new patient applications not yet seen. */
    public static int getNewPatientCount(Context context) {
        return getSharedPreferences(context).getInt(KEY_NEW_PATIENT_COUNT, 0);
    }

    public static void setNewPatientCount(Context context, int count) {
        getSharedPreferences(context).edit().putInt(KEY_NEW_PATIENT_COUNT, count).apply();
    }

    /** Unseen count of one red-point function (e.g. "getQuestionList"); 0 when none. */
    public static int getRedPointCount(String func) {
        return getSharedPreferences().getInt(KEY_RED_POINT_PREFIX + func, 0);
    }

    public static void setRedPointCount(String func, int count) {
        putInt(KEY_RED_POINT_PREFIX + func, count);
    }
}
