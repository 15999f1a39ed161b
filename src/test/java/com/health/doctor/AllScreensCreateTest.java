/*
 * Smoke-tests every Activity and Service that the app's manifest declares, under Robolectric. It
 * logs the seed doctor in through the login screen, then reads the package's declared components.
 * It gives each one the extras its callers would pass, found by class name in the map that
 * extras() builds. Each component is created, run for a short while on the main looper and torn
 * down. Exceptions from the lifecycle calls, and uncaught ones from worker threads, are collected
 * instead of stopping the run, so a single assertion at the end lists every component that failed.
 */
package com.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evtario.appbase.bean.DrugInfo;
import com.evtario.appbase.bean.PrescriptionPatientInfo;
import com.evtario.appbase.bean.Remark;
import com.health.doctor.bean.DoctorFirstPageModelV3;
import com.health.doctor.bean.DoctorInfoModel;
import com.health.doctor.bean.GroupInfo;
import com.health.doctor.bean.PatientGroupInfo;
import com.health.doctor.bean.PatientGroupModel;
import com.health.doctor.bean.PatientInfoUseXbId;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.seldafen.b.R;
import com.seldafen.messagecenter.bean.PushMessage;
import com.seldafen.util.SystemFunction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServerRule;

/**
 * Every Activity and Service of the manifest is created, after a real login, with the extras its
 * callers pass (seed data of stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensCreateTest {
    /**
     * The stub server rule is set up before each test and answers the app's requests with seed
     * data; login and the screens depend on it.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the uncaught-exception handler adds to the list from worker threads
     * while the main test thread adds too.
     */
    private final List<String> failures = Collections.synchronizedList(new ArrayList<String>());

    /** Extras per class, as the callers put them (seed patient P0001, doctor D0001...). */
    private Map<String, Bundle> extras() {
        // Image and page addresses are built on the app's own host, so they point at the stub
        // server.
        String host = SystemFunction.getHost();
        String mobile = StubServerRule.DOCTOR_MOBILE;
        // fastjson reads this lenient JSON, with unquoted keys and single-quoted strings; the
        // mobile comes from the stub rule so that it matches the logged-in doctor.
        DoctorInfoModel doctor = JSON.parseObject("{guid:'D0001',doctor_name:'Chen Li',title:'Chief Physician',"
                + "hospital_name:\"Peach Valley People's Hospital\",department_name:'Cardiology',mobile:'" + mobile
                + "',skill:'Hypertension',introduction:'Twenty years in cardiology.',medal_count:2,"
                + "qr_url:'" + host + "files/img/qr_d0001.png',avatar:'" + host + "files/img/avatar_d0001.png'}",
                DoctorInfoModel.class);
        PatientGroupModel group = new PatientGroupModel(new ArrayList<>(Arrays.asList(JSON.parseObject(
                "{patient_guid:'P0001',name:'Zhang Wei',xbkp_user:'xb_p0001',pinyin:'zhangwei',gender:1}",
                PatientInfoUseXbId.class))));
        group.setGroupId(1);
        group.setGroupType(1);
        group.setGroupName("Hypertension");
        DrugInfo drug = JSON.parseObject("{id:'M0001',name:'Amlodipine tablets 5 mg',price:'12.50',unit:'box',"
                + "producer:'Valley Pharma',limitAmount:5,dosage:'5 mg once a day'}", DrugInfo.class);
        PrescriptionPatientInfo patient = JSON.parseObject("{name:'Zhang Wei',gender:1,mobile:'13900000001',"
                + "birthdate:'1968-03-12',card_no:'C0001',address:'12 River Street'}", PrescriptionPatientInfo.class);
        Map<String, Bundle> m = new HashMap<>();
        // Names without a "com." prefix are under com.health.doctor, so this key becomes
        // com.health.doctor.appointment114cancelresult.CancelAppointmentResultActivity.
        put(m, "appointment114cancelresult.CancelAppointmentResultActivity", "result_type", "1", "failure_tips", "");
        put(m, "appointment114recorddetail.AppointmentRecordDetailActivity", "order_id", "114R0001");
        put(m, "colleague.ColleagueActivity", "ColleagueActivity:COLLEAGUE_TITLE", "Colleagues");
        put(m, "department.DepartmentActivity", "department_title", "Cardiology", "department_id", 101);
        put(m, "groupset.GroupSetActivity", "patient_id", "P0001", "group_array", new ArrayList<>(Arrays.asList(
                JSON.parseObject("{group_id:'1',group_name:'Hypertension',number_count:'2',group_type:1}", GroupInfo.class))));
        put(m, "healthdetail.v.HealthDetailActivity", "id", "1", "type", "1", "person_id", "P0001",
                "person_name", "Zhang Wei", "person_age", "56", "person_gender", 1);
        put(m, "medicalrecord.v.MedicalRecordActivity", "person_id", "P0001", "person_name", "Zhang Wei",
                "person_age", "56", "person_gender", 1);
        put(m, "homepage.DoctorHomePageActivity", "intent_key_doctor_xbkp_user", "xb_d0002");
        put(m, "homepage.DoctorScheduleActivity", "doctor_guid", "D0002");
        put(m, "internationalchannel.HospitalToolsActivity", "hospital_id", "H0001", "TITLE", "Doctor tools",
                "idPath", "doctor_tools");
        put(m, "internationalchannel.InterChannelArticleActivity", "hospital_id", "H0001",
                "TITLE", "Medical information", "idPath", "medical_info");
        put(m, "mainPage.appointment.AppointmentListActivity", "isHasUnProgress", true);
        put(m, "medal.detail.DoctorMedalDetailActivity", "medal_detail_content", "Patient and clear. Thank you!",
                "medal_sender_name", "Zhang Wei", "medal_sender_avatar", host + "files/img/avatar_p0001.png");
        put(m, "myInfoDetail.MineDetailInfoActivity", "doctorModel", doctor);
        put(m, "updateInfo.MineDetailInfoUpdateActivity", "doctorModel", doctor, "fromtype", "update_skill");
        put(m, "myqrcode.MyQrCodeActivity", "doctorModel", doctor);
        put(m, "myqrcode.MineQrCodeActivity", "doctorModel", doctor);
        put(m, "myPatient.MyPatientActivity", "from", "sm_");
        put(m, "myPatient.createOrUpdate.PatientGroupSettingsActivity", "from_type", 2, "patientGroupModel", group);
        put(m, "myPatient.createOrUpdate.SelectPatientActivity", "from_type", 1);
        put(m, "myPatient.groupmember.GetPatientGroupMembersActivity", "patientGroup", JSON.parseObject(
                "{group_id:1,group_name:'Hypertension',number_count:2,group_type:1}", PatientGroupInfo.class));
        put(m, "myfriends.MyFriendsActivity", "options", "total_friend");
        put(m, "order.detail.OrderDetailActivity", "orderId", "O0001", "orderStatus", "1");
        put(m, "order.list.OrderListActivity", "order_type", 5);
        put(m, "orderdetails.v.VideoOrderDetailsActivity", "order_id", "O0003");
        put(m, "paientdetail.PatientDetailActivity", "patient_guid", "P0001");
        // The password and register screens take the extras of intents built by IntentUtils, so
        // their keys are the ones those builders use.
        m.put(pkg("passwordchange.ChangePasswordActivity"),
                IntentUtils.encodePasswordResetIntent(app, mobile, "Reset password", "").getExtras());
        m.put(pkg("passwordset.ResetPasswordActivity"),
                IntentUtils.encodePasswordResetIntent(app, mobile, "Change password", "from_detail").getExtras());
        m.put(pkg("passwordset.SetPasswordActivity"), IntentUtils.encodeSetPasswordIntent(app, mobile, "123456", "").getExtras());
        m.put(pkg("register.RegisterActivity"), IntentUtils.encodeRegisterIntent(app, "13800000009").getExtras());
        put(m, "prescription.AddOrEditDrugsActivity", "key_drug_info", drug, "key_from_type", "from_search");
        put(m, "prescriptionv2.additionaldescription.medicationsuggestion.AddOrEditMedicationSuggestionActivity",
                "key_drug_info", drug, "key_from_type", "from_search");
        put(m, "prescription.PrescriptionActivity", "param_key_xbid", "xb_p0001");
        put(m, "prescription.patientedit.PrescriptionEditPatientActivity", "param_key_title", "Diagnosis card",
                "param_key_patient_info", patient, "param_key_is_load_info", true, "patient_id", "xb_p0001");
        put(m, "prescriptionv2.additionaldescription.editdescribe.EditDescriptionActivity",
                "edit_description_title", "Name", "edit_description_hit", "Patient name",
                "edit_description_input_type", 1);
        put(m, "prescriptionv2.additionaldescription.remarks.RemarkActivity", "remark_list", new ArrayList<>(
                Arrays.asList(JSON.parseObject("{id:'R0001',remark:'Take after meals.'}", Remark.class))));
        put(m, "prescriptionv2.channel.PrescriptionV2Activity", "prescription_channel", 1, "param_key_xbid", "xb_p0001");
        put(m, "prescriptionv2.select.SelectPrescriptionChannel", "param_key_xbid", "xb_p0001");
        put(m, "SelectGroupMember.SelectGroupSelectActivity", "from_Type", "group_send_message");
        put(m, "start.GuideViewActivity", "entrance_type", "entrance_settings");
        put(m, "weixin.consult.ConsultingSwitchActivity", "order_type", 5, "order_service_status", 1);
        put(m, "WebViewActivity", "title", "News", "url", host + "files/h5/news_1.html");
        put(m, "myInfo.MineActivity", "show_back_button", true, "intent_key_doctor_first_page_info",
                JSON.parseObject("{medal_count:2,user_info:{doctor_name:'Chen Li',title:'Chief Physician',"
                        + "department_name:'Cardiology'}}", DoctorFirstPageModelV3.class));
        // Names that start with "com." belong to other packages and are kept whole.
        put(m, "com.seldafen.util.DialogActivity", "type", 3, "title", "Error", "message", "No number", "leftBtnStr", "OK");
        put(m, "com.seldafen.app.ShowImageActivity", "show_pic", host + "files/img/avatar_p0001.png");
        put(m, "com.smoothview.ZoomImageActivity", "url", host + "files/img/question_q0001.png",
                "locationX", 10, "locationY", 200);
        put(m, "com.multi_image_selector.MultiImageSelectorActivity", "show_camera", true, "max_select_count", 9,
                "select_count_mode", 1);
        put(m, "com.evtario.appbase.patientdetail.UpdatePatientInfoActivity", "patientInfoModel", patient,
                "update_type", "update_gender");
        put(m, "com.evtario.mvp.medallist.MedalListActivity", "doctor_guid", "D0002");
        put(m, "com.health.im.conversation.GroupSendActivity", "group_send_ids", new String[] {"P0001"},
                "group_send_roles", new String[] {"PATIENT"}, "group_send_name", "Zhang Wei");
        put(m, "com.health.im.conversation.setting.remark.UpdateRemarkActivity", "remark", "", "patient_guid", "P0001");
        put(m, "com.xbcx.im.ui.ResendPeopleListActivity", "resend_chat_id", "xb_p0001");
        put(m, "com.xbcx.im.ui.ChatActivity", "chat_id", "xb_p0001", "chat_activity_type", 1, "chat_name", "Zhang Wei");
        // The push service is given a message whose information has type 500.
        PushMessage push = new PushMessage();
        push.setInformation(new PushMessage.Information());
        push.getInformation().setType(500);
        put(m, "push.PushMsgService", "push_message", push);
        return m;
    }

    @Test
    public void everyDeclaredActivityAndServiceIsCreated() throws Exception {
        // The test needs the app's own application class, since logging in and the screens run
        // through it.
        assertTrue(app instanceof DoctorApplication);
        // Logging in comes first, so the screens that follow find a signed-in doctor.
        logIn();
        // Failures on worker threads (the push service, http callbacks) count too.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(t.getName() + ": " + trace(e)));
        Map<String, Bundle> extras = extras();
        // Both flags are needed; otherwise the activities or the services array of the package
        // info would not be filled.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        for (ActivityInfo a : info.activities) {
            Intent intent = intent(a.name, extras);
            try {
                @SuppressWarnings("unchecked")
                ActivityController<Activity> c = Robolectric.buildActivity(
                        (Class<Activity>) Class.forName(a.name), intent).setup();
                // Lets the screen's requests reach the stub server and their answers be handled
                // before it is torn down.
                settle();
                // Each screen is taken down fully before the next one starts, so no two run at
                // once.
                c.pause().stop().destroy();
            } catch (Throwable e) {
                // Throwable, not Exception, so that errors such as a failed cast or a missing
                // class are also recorded and the loop goes on.
                failures.add(a.name + ": " + trace(e));
            }
        }
        for (ServiceInfo s : info.services) {
            Intent intent = intent(s.name, extras);
            // AppStartService is given this action; the other services get an intent with only
            // their extras.
            if (s.name.endsWith("AppStartService")) {
                intent.setAction("com.health.doctor.update.advert");
            }
            try {
                @SuppressWarnings("unchecked")
                ServiceController<Service> c = Robolectric.buildService(
                        (Class<Service>) Class.forName(s.name), intent).create().startCommand(0, 1);
                settle();
                c.destroy();
            } catch (Throwable e) {
                failures.add(s.name + ": " + trace(e));
            }
        }
        // The handler is put back before the assertion, so a failing test does not leave it in
        // place.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // The message gives the count and then, line by line, each failing class or thread with
        // its trace.
        assertTrue(failures.size() + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Logs the seed doctor in through the login screen, which then opens the tab host. */
    private void logIn() throws InterruptedException {
        // setup() creates and resumes the login screen so that its input fields exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(StubServerRule.DOCTOR_MOBILE);
        ((EditText) login.findViewById(R.id.password)).setText(StubServerRule.DOCTOR_PASSWORD);
        // The login request is answered off the main thread, so its result has to be waited for.
        login.doLogin(null);
        Intent next = null;
        // Waits for at most 5 seconds of real time: each round runs the main looper, sleeps 10 ms
        // so that answers from other threads can be posted, and then checks whether a screen was
        // started.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("login opened nothing", next);
        // A successful login must open MainActivity, not some other screen.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Lets the server's answers to the screen's requests arrive on the main looper. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of running the looper and sleeping 10 ms give about 300 ms of real time
        // for requests to come back.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Intent intent(String cls, Map<String, Bundle> extras) {
        Intent intent = new Intent().setClassName(app, cls);
        Bundle bundle = extras.get(cls);
        // Components with no entry in the map get a bare intent.
        return bundle == null ? intent : intent.putExtras(bundle);
    }

    private static String pkg(String cls) {
        // For example, "WebViewActivity" becomes "com.health.doctor.WebViewActivity", the name the
        // manifest lists.
        return cls.startsWith("com.") ? cls : "com.health.doctor." + cls;
    }

    /**
     * keyValues alternate key and value. Each value is stored under the Bundle type its class
     * matches, tried in order, and anything else is taken as Serializable. An ArrayList such as
     * group_array therefore goes through putSerializable.
     */
    private static void put(Map<String, Bundle> m, String cls, Object... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object v = keyValues[i + 1];
            if (v instanceof Integer) {
                b.putInt(key, (Integer) v);
            } else if (v instanceof Boolean) {
                b.putBoolean(key, (Boolean) v);
            } else if (v instanceof String) {
                b.putString(key, (String) v);
            } else if (v instanceof String[]) {
                b.putStringArray(key, (String[]) v);
            } else if (v instanceof Parcelable) {
                b.putParcelable(key, (Parcelable) v);
            } else {
                b.putSerializable(key, (Serializable) v);
            }
        }
        // The map key is the full class name, so that intent() can find it by the manifest name.
        m.put(pkg(cls), b);
    }

    /** Each cause with its first frames: enough to find the failing line. */
    private static String trace(Throwable e) {
        StringBuilder s = new StringBuilder();
        // Follows the chain of causes and stops at null, or at an exception that names itself as
        // its cause, which would otherwise loop forever.
        for (Throwable t = e; t != null; t = t.getCause() == t ? null : t.getCause()) {
            s.append("\n  ").append(t);
            StackTraceElement[] frames = t.getStackTrace();
            // Each cause keeps at most its first 6 frames, so a wrapper with one cause gives two
            // short blocks.
            for (int i = 0; i < Math.min(6, frames.length); i++) {
                s.append("\n    at ").append(frames[i]);
            }
        }
        return s.toString();
    }
}
