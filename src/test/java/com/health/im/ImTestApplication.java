package com.health.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtario.appbase.AppBaseApplication;

/**
 * A bare AppBaseApplication for tests of code that reaches the running application through
 * AppBaseApplication.getInstance() while DoctorApplication cannot be built yet: no account, no
 * screens.
 */
public class ImTestApplication extends AppBaseApplication {

    @Override public void setDebugConfig() { }
    @Override public boolean isDebugBuild() { return true; }
    @Override public String getAppToken() { return ""; }
    @Override public String getCurrentUid() { return ""; }
    @Override public String getUserGuid() { return ""; }
    @Override public boolean hasLoggedIn() { return false; }
    @Override public void deleteAccount() { }
    @Override protected void onLoginExit(Activity currentActivity, boolean startLoginActivity) { }
    @Override public void restartApplication() { }
    @Override public Class getAppLauncherClass() { return null; }
    @Override public Class getMainActivityClass() { return null; }
    @Override public Intent getMainActivityIntent() { return null; }
    @Override public Intent createToMainActivityIntent() { return null; }
    @Override public void gotoWebViewActivity(String title, String startUrl) { }
    @Override public void toWebViewActivity(String title, String url) { }
    @Override public void gotoDoctorHomePageActivity(Context context, String xbId) { }
    @Override public void gotoPatientDetailActivityByXbId(Context context, String xbId) { }
    @Override public void startPrescriptionActivity(Context context, Bundle bd) { }
    @Override public void startScheduleAppointmentDetailActivity(String appointmentId) { }
    @Override public void startCurrentAppointmentDetailActivity(String appointmentId) { }
}
