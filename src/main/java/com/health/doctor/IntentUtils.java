/*
 * Builds and starts the Intents that move between the doctor app's screens, and writes the title,
 * user-name and pin-code extras under private keys that only the getExtra methods here read back.
 * Many goto methods pass the intent through BaseActivity.encodeSystemTitle before starting it, and
 * the rest start it directly. Alongside this are alert dialogs that are skipped for a null or
 * finishing activity, and navigateToHome overloads that finish the caller after opening
 * MainActivity. It also saves the last login account to shared preferences and checks login expiry
 * against the AccountDB token column, which decides whether getRedPoint starts the polling
 * service.
 */
package com.health.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.health.doctor.appointment114recorddetail.AppointmentRecordDetailActivity;
import com.health.doctor.bean.DoctorInfo;
import com.health.doctor.db.AccountDB;
import com.health.doctor.homepage.DoctorHomePageActivity;
import com.health.doctor.internationalchannel.HospitalToolsActivity;
import com.health.doctor.internationalchannel.InterChannelArticleActivity;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.myarticle.MyArticleActivity;
import com.health.doctor.orderdetails.v.VideoOrderDetailsActivity;
import com.health.doctor.paientdetail.PatientDetailActivity;
import com.health.doctor.passwordchange.ChangePasswordActivity;
import com.health.doctor.passwordset.ResetPasswordActivity;
import com.health.doctor.passwordset.SetPasswordActivity;
import com.health.doctor.prescription.PrescriptionActivity;
import com.health.doctor.prescriptionv2.channel.PrescriptionV2Activity;
import com.health.doctor.prescriptionv2.select.SelectPrescriptionChannel;
import com.health.doctor.publisharticle.PublishArticleActivity;
import com.health.doctor.register.RegisterActivity;
import com.health.doctor.schedulinginfo.v.VideoSchedulingInfoActivity;
import com.health.doctor.videodiagnosis.v.VideoDiagnosisActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.evtario.appbase.redpoint.PullMsgServive;
import com.seldafen.app.BaseActivity;
import com.seldafen.b.R;
import com.seldafen.common.CommonConstantDef;
import com.seldafen.util.DialogActivity;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;
import com.seldafen.util.UiUtils;

public final class IntentUtils
{
    /**
     * Used as the log tag only by isLoginExpired.
     */
    private static final String TAG = IntentUtils.class.getSimpleName();
    /** 标题 */
    private static final String INTENT_EXTRA_TITLE = "INTENT_EXTRA_TITLE";

    /** 用户帐号 */
    private static final String INTENT_EXTRA_USERNAME = "INTENT_EXTRA_USERNAME";

    /** 校验码 */
    private static final String INTENT_EXTRA_PINCODE = "INTENT_EXTRA_PINCODE";

    /** 界面来源 */
    public static final String INTENT_EXTRA_FROM = "INTENT_EXTRA_FROM";

    /**
     * Private so the class holds static helpers only and is never instantiated.
     */
    private IntentUtils()
    {
    }

    /**
     * Returns the same constant on every call; nothing here varies it.
     */
    public static String getRoleType()
    {
        return "DOCTOR";
    }

    public static String getExtraTitle(Intent intent)
    {
        // A null intent gives null instead of throwing, so callers can pass activity.getIntent()
        // unchecked, and a missing extra also gives null; the two getters below follow the same
        // rule.
        return null != intent ? intent.getStringExtra(INTENT_EXTRA_TITLE) : null;
    }

    public static String getExtraUserName(Intent intent)
    {
        return null != intent ? intent.getStringExtra(INTENT_EXTRA_USERNAME) : null;
    }

    public static String getExtraPinCode(Intent intent)
    {
        return null != intent ? intent.getStringExtra(INTENT_EXTRA_PINCODE) : null;
    }

    /**
     * Pre-fills the register screen's user name, which that screen can read with getExtraUserName.
     */
    public static Intent encodeRegisterIntent(Context context, String userName)
    {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(INTENT_EXTRA_USERNAME, userName);
        return intent;
    }

    /**
     * Targets ChangePasswordActivity; the ResetPasswordActivity intent is built separately inside
     * gotoResetPassword with the same three extras.
     */
    public static Intent encodePasswordResetIntent(Context context, String userName, String title,
            String from)
    {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_USERNAME, userName);
        intent.putExtra(INTENT_EXTRA_FROM, from);
        return intent;
    }

    /**
     * Carries the user name and verification code to SetPasswordActivity, where getExtraUserName
     * and getExtraPinCode can read them back.
     */
    public static Intent encodeSetPasswordIntent(Context context, String userName, String code,
            String from)
    {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(INTENT_EXTRA_USERNAME, userName);
        intent.putExtra(INTENT_EXTRA_PINCODE, code);
        intent.putExtra(INTENT_EXTRA_FROM, from);
        return intent;
    }

    /**
     * Reads the extras from the activity's own launch intent. An empty title or name leaves the
     * current title or text as it is. A null view skips the name step, and the cursor is moved to
     * the end even when no name was set.
     */
    public static void setOverrideAccountActivity(Activity activity, TextView username)
    {
        Intent intent = activity.getIntent();
        String title = getExtraTitle(intent);
        if (!TextUtils.isEmpty(title))
        {
            activity.setTitle(title);
        }

        if (null != username)
        {
            String name = getExtraUserName(intent);
            if (!TextUtils.isEmpty(name))
            {
                username.setText(name);
            }
            moveCursorEndToEnditText(username);
        }
    }

    /**
     * Only an EditText has a cursor, so a plain TextView is left untouched.
     */
    private static void moveCursorEndToEnditText(TextView username)
    {
        if (username instanceof EditText)
        {
            EditText editable = (EditText)username;
            UiUtils.moveCursorEndForEditText(editable);
        }
    }

    /**
     * A dialog needs a live window, so nothing is shown for a null or finishing activity. Without
     * a listener the dialog has no button and is closed only by cancelling it, which
     * AlertDialog.Builder allows by default.
     */
    public static void showHttpResult(Activity activity, String title, String result,
            DialogInterface.OnClickListener listener)
    {
        if (activity != null && !activity.isFinishing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(result).setTitle(title);
            if (listener != null)
            {
                builder.setPositiveButton(R.string.common_ok, listener);
            }
            builder.create().show();
        }
    }

    public static void showExceptionMessage(Activity activity, String error)
    {
        if (null != activity && !activity.isFinishing())
        {
            // No buttons are added, so setCancelable(true) is what lets the back key dismiss this
            // message.
            new AlertDialog.Builder(activity).setMessage(error).setCancelable(true).create().show();
        }
    }

    /**
     * The toast is made first, while the activity is still valid as a context. The activity is
     * then dropped from the application's tracking, MainActivity is started and the caller
     * finishes, so back does not return to it.
     */
    public static void navigateToHome(Activity activity, String result)
    {
        ToastUtil.getInstance(activity).makeText(result);
        DoctorApplication.getInstance().finishActivity(activity);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Same steps as the two-argument overload, plus an int under "which_activity" for MainActivity
     * to read.
     */
    public static void navigateToHome(Activity activity, String result, int whichActivity)
    {
        ToastUtil.getInstance(activity).makeText(result);
        DoctorApplication.getInstance().finishActivity(activity);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("which_activity", whichActivity);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void navigateToHome(Activity activity, String result, int whichActivity,
            Bundle bundle)
    {
        ToastUtil.getInstance(activity).makeText(result);
        DoctorApplication.getInstance().finishActivity(activity);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("which_activity", whichActivity);
        // A null bundle is allowed. Bundle keys are merged after which_activity is set, so a
        // bundle that also holds "which_activity" overwrites the int argument.
        if (null != bundle)
        {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * SINGLE_TOP reuses a LoginActivity already on top instead of stacking a second one. No
     * NEW_TASK flag is set, so the context has to be an Activity for startActivity to succeed.
     */
    public static void gotoLoginActivity(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the existing task so login becomes its only screen, and
     * this works from any context.
     */
    public static void gotoLoginActivityWithRestart(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void gotoChangePassword(Activity activity, String username, String title,
            String from)
    {
        // encodeSystemTitle returns the intent to start, so its result is reassigned instead of
        // the original being used.
        Intent intent = encodePasswordResetIntent(activity, username, title, from);
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    public static void gotoResetPassword(Activity activity, String username, String title,
            String from)
    {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_USERNAME, username);
        intent.putExtra(INTENT_EXTRA_FROM, from);
        // Builds the same title, user and from extras as encodePasswordResetIntent, but for
        // ResetPasswordActivity.
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    public static void gotoRegisterActivity(Activity activity, String userName)
    {
        Intent intent = encodeRegisterIntent(activity, userName);
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    public static void gotoResetPasswordActivity(Activity activity, String name, String code,
            String from)
    {
        // Opens SetPasswordActivity with the name and code, not ResetPasswordActivity.
        Intent intent = encodeSetPasswordIntent(activity, name, code, from);
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    public static void gotoDialerActivity(Activity activity, String number)
    {
        try
        {
            // ACTION_CALL dials at once instead of showing the dialer, and the number is appended
            // unescaped; for example "123" becomes "tel:123". Any failure, such as a missing call
            // permission or no handler, is logged and swallowed.
            Intent myIntentDial = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + number));
            activity.startActivity(myIntentDial);
        }
        catch (Exception e)
        {
            Logger.e("gotoDialerActivity exception: " + e.getMessage());
        }
    }

    public static void gotoInterChannelArticleActivity(Activity activity, String title, String idPath)
    {
        // Leaves the three cover values null.
        gotoInterChannelArticleActivity(activity, title, idPath, null, null, null);
    }
    
    public static void gotoInterChannelArticleActivity(Activity activity, String title,
            String idPath, String cover, String coverTarget, String covertitle)
    {
        // The hospital id is read from shared preferences at launch time. Null cover values are
        // still written as keys, and the title goes under "TITLE" in upper case.
        Bundle bd = new Bundle();
        bd.putString("hospital_id",
                AppSharedPreferencesHelper.getCurrentHospitalGuid());
        bd.putString("TITLE", title);
        bd.putString("idPath", idPath);
        bd.putString("cover", cover);
        bd.putString("cover_target", coverTarget);
        bd.putString("cover_title", covertitle);
        Intent intent = new Intent(activity, InterChannelArticleActivity.class);
        intent.putExtras(bd);
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    public static void gotoHospitalToolsActivity(Activity activity, String title, String idPath)
    {
        // Same hospital, title and path keys as the article screen, without any cover keys.
        Bundle bd = new Bundle();
        bd.putString("hospital_id",
                AppSharedPreferencesHelper.getCurrentHospitalGuid());
        bd.putString("TITLE", title);
        bd.putString("idPath", idPath);
        Intent intent = new Intent(activity, HospitalToolsActivity.class);
        intent.putExtras(bd);
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    public static void gotoWebViewActivity(Activity activity, String title, String url)
    {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // Uses lower-case "title" and "url" keys, unlike the "TITLE" key of the two channel
        // methods.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent = BaseActivity.encodeSystemTitle(activity, intent);
        activity.startActivity(intent);
    }

    /**
     * 保存上一次登录账号
     */
    public static void saveLastLoginAccount(Context context)
    {
        // Looks up the current uid's LOGIN_GUID column in AccountDB and stores it in shared
        // preferences, using the column name as the key; commit writes synchronously.
        String userKey = AccountDB.Columns.LOGIN_GUID.getName();
        String user = AccountDB.getInstance(context).queryColum(
                AppSharedPreferencesHelper.getCurrentUid(), userKey);
        AppSharedPreferencesHelper.getSharedPreferences().edit().putString(userKey, user).commit();
    }

    /**
     * 获取上一次登录账号
     */
    public static String getLastLoginAccount()
    {
        String userKey = AccountDB.Columns.LOGIN_GUID.getName();
        // Reads under the same key that saveLastLoginAccount writes, and returns "" if nothing was
        // saved.
        return AppSharedPreferencesHelper.getSharedPreferences().getString(userKey, "");
    }

    /**
     * 登录是否过期
     */
    public static boolean isLoginExpired(Context context, String currentId)
    {
        // A session counts as expired only when the id is empty or AccountDB holds an empty token
        // for it. Any non-empty token counts as a live login, and no time is checked.
        boolean expired = false;

        if (TextUtils.isEmpty(currentId))
        {
            Logger.d(TAG, "isLoginExpired, expired with empty current user id");
            expired = true;
        }
        else
        {
            AccountDB accountDB = AccountDB.getInstance(context);
            String token = accountDB.queryColum(currentId, AccountDB.Columns.USER_TOKEN.getName());
            if (TextUtils.isEmpty(token))
            {
                Logger.d(TAG, "isLoginExpired, expired  with empty token for currentId = "
                        + currentId);
                expired = true;
            }
        }
        return expired;
    }

    /**
     * 跳转回主界面
     */
    public static Intent gotoMainActivityIntent(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the returned intent, and SINGLE_TOP reuses a
        // MainActivity already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Copies only the doctor guid, and doctorInfo must not be null.
     */
    public static Bundle encodeDoctorBundle(DoctorInfo doctorInfo)
    {
        Bundle bd = new Bundle();
        bd.putString("doctor_guid", doctorInfo.getDoctor_guid());
        return bd;
    }

    public static void gotoPatientDetailActivity(Context context,String guid)
    {
        Intent intent  = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("patient_guid", guid);
        intent.putExtras(bundle);
        intent.setClass(context, PatientDetailActivity.class);
        context.startActivity(intent);
    }
    
    public static void gotoPatientDetailActivityByXbId(Context context,String xbId)
    {
        Intent intent  = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("patient_xbId", xbId);
        // "from_type" marks that the bundle carries "patient_xbId" rather than "patient_guid", so
        // PatientDetailActivity can choose which key to read.
        bundle.putString("from_type", "from_xbid");
        intent.putExtras(bundle);
        intent.setClass(context, PatientDetailActivity.class);
        context.startActivity(intent);
    }
    
    public static void gotoDoctorHomePageActivity(Context context,String xbId)
    {
        Bundle mBundle = new Bundle();
        // The xbId is passed under the key "intent_key_doctor_xbkp_user".
        mBundle.putString("intent_key_doctor_xbkp_user", xbId);
        Intent intent = new Intent(context,DoctorHomePageActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
    
    public static void showCommonDialog(Context context,String title,String message,String leftStr ){
        Intent dialogIntent = new Intent(context,DialogActivity.class);
        // Sends type 3, a title, a message and a left button label to DialogActivity. No right
        // button label is sent.
        dialogIntent.putExtra("type", 3);
        dialogIntent.putExtra("title", title);
        dialogIntent.putExtra("message", message);
        dialogIntent.putExtra("leftBtnStr", leftStr);
        context.startActivity(dialogIntent);
    }
    public static void startPrescription(Context context, Bundle bd){
        Intent intent;
        // Type 1 is checked first, so it wins if both flags are set; when neither is set the
        // method returns without starting anything.
        if (CommonConstantDef.isShowPrescriptionType1()){ // 第一种显示形式
            intent = new Intent(context, PrescriptionActivity.class);
        }else if(CommonConstantDef.isShowPrescriptionType2()){ // 第二种显示形式
            intent = new Intent(context, SelectPrescriptionChannel.class);
        }else{ // 不显示
            return;
        }
        intent.putExtras(bd);
        context.startActivity(intent);
    }
    
    /**
     * 跳转到指定的处方笺渠道
     * @param context
     * @param bd
     */
    public static void gotoDesignatedPrescriptionChannel(Context context, Bundle bd){
        // Unlike startPrescription, this checks no display flag and always opens
        // PrescriptionV2Activity.
        Intent intent = new Intent(context, PrescriptionV2Activity.class);
        intent.putExtras(bd);
        context.startActivity(intent);
    }
    
    public static void getRedPoint(Context context){
        // Starts PullMsgServive only when isLoginExpired finds a non-empty uid with a stored
        // token; otherwise nothing happens.
        if(!isLoginExpired(context, AppSharedPreferencesHelper.getCurrentUid())){
            Intent intent = new Intent(context, PullMsgServive.class);
            context.startService(intent);
        }
    }
    
    public static void gotoPublishArcticleActivity(Activity activity)
    {
      Intent intent = new Intent(activity,PublishArticleActivity.class);
      activity.startActivity(intent);
    }
    
    public static void gotoMyArcticleActivity(Activity activity)
    {
      Intent intent = new Intent(activity,MyArticleActivity.class);
      activity.startActivity(intent);
    }
    
    public static void gotoVideoSchedulingInfoActivity(Activity activity)
    {
      Intent intent = new Intent(activity,VideoSchedulingInfoActivity.class);
      activity.startActivity(intent);
    }
    
    public static void gotoVideoDiagnosisActivity(Activity activity)
    {
      Intent intent = new Intent(activity,VideoDiagnosisActivity.class);
      activity.startActivity(intent);
    }
    
    public static void gotoVideoOrderDetailsActivity(Activity activity,Bundle bundle)
    {
      // Every key in the caller's bundle is forwarded to the order details screen.
      Intent intent = new Intent(activity,VideoOrderDetailsActivity.class);
      intent.putExtras(bundle);
      activity.startActivity(intent);
    }
    
    public static void goto114AppointmentDetailActivity(Activity activity,String orderId){
        Intent intent = new Intent(activity, AppointmentRecordDetailActivity.class);
        // The appointment record screen receives the id under "order_id".
        intent.putExtra("order_id", orderId);
        activity.startActivity(intent);
    }
}
