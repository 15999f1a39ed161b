/*
 * Acts as the doctor app's Application object. At startup it sets up the database manager, clears
 * leftover message timing, builds the object graph and then initialises the NimProxy from it, in
 * that order. The order matters because initNeteaseNim does nothing without the component. The
 * rest fills in IMApplication's hooks. Session state is read from AppSharedPreferencesHelper, and
 * the uid and token are reset to empty on logout or account deletion. Navigation methods build
 * Intents for selection, web and detail screens. Message drafts and group member counts are
 * upserted into local tables, followed by an EventBus post so screens can refresh. Message
 * receipts arrive as events and are matched back to pending messages by packet id.
 */
package com.health.doctor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.health.doctor.SelectGroupMember.SelectGroupSelectActivity;
import com.health.doctor.db.DBManager;
import com.health.doctor.db.MessageDraftDB;
import com.health.doctor.db.MyInfoDB;
import com.health.doctor.db.XBGroupExtInfoDB;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.start.LoadingActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.health.im.IMApplication;
import com.health.im.chat.domain.GroupChatMember;
import com.evtario.appbase.event.RefreshGroupTitleCountEvent;
import com.evtario.appbase.netease.NimProxy;
import com.xbcx.event.MessageReceiptReceiveEvent;
import com.xbcx.event.RefreshMessageDraftEvent;
import com.xbcx.event.RefreshReceiptMessageEvent;
import com.xbcx.im.IMSystem;
import com.xbcx.im.XMessage;
import com.xbcx.im.ui.ResendPeopleListActivity;
import com.seldafen.util.Logger;
import com.seldafen.util.StringUtil;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.UiUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DoctorApplication extends IMApplication {

    /**
     * Set in onCreate and null until then, which getNimProxy and initNeteaseNim check.
     */
    private DoctorApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        /**
         * 初始化DBManager
         */
        DBManager.getInstance(this);
        /**
         * 程序启动时，清空上一次应用程序留下的消息时间记录
         */
        MessageReceiptUtil.getInstance().clearMessageTime(this);

        // Only the application module is passed, and the builder creates the NIM module itself.
        // This must run before initNeteaseNim.
        applicationComponent = DaggerDoctorApplicationComponent.builder()
                .doctorApplicationModule(new DoctorApplicationModule(this))
                .build();

        initNeteaseNim();
    }

    /**
     * Shared by onLoginExit and deleteAccount to drop the stored uid and token by overwriting both
     * with the empty string.
     */
    private void resetSharedPreference() {
        AppSharedPreferencesHelper.setCurrentUid("");
        AppSharedPreferencesHelper.setCurrentUserToken("");
    }

    @Override
    public void setDebugConfig() {
        SystemFunction.setAppId(Integer.parseInt("2"));
        SystemFunction.setDevelopingEnv(false);
        SystemFunction.setWeixinShareId("YOUR_WEIXIN_APP_ID");
        SystemFunction.setSupportVideoChat(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    protected void onLoginExit(Activity currentActivity, boolean startLoginActivity) {
        // Credentials are cleared whether or not the login screen is started.
        resetSharedPreference();
        finishActivity(currentActivity);

        if(startLoginActivity) {
            Intent intent = new Intent(this, LoginActivity.class);
            Bundle bd = new Bundle();
            intent.putExtras(bd);
            // NEW_TASK is required because the start comes from the application context rather
            // than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public Intent getMainActivityIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    public String getCurrentUid() {
        return AppSharedPreferencesHelper.getCurrentUid();
    }

    @Override
    public String getAppToken() {
        return AppSharedPreferencesHelper.getCurrentUserToken();
    }

    @Override
    public String getUserGuid() {
        // Returns the same stored uid as getCurrentUid.
        return AppSharedPreferencesHelper.getCurrentUid();
    }

    @Override
    public boolean availableGroupMessage() {
        return true;
    }

    @Override
    public boolean isMyServerLogined() {
        // Identical to hasLoggedIn: the user counts as logged in while IntentUtils reports that
        // the stored uid's login has not expired.
        return !IntentUtils.isLoginExpired(this, AppSharedPreferencesHelper.getCurrentUid());
    }

    @Override
    public void deleteAccount() {
        // Deletes the user's MyInfoDB row by uid, so it must run before resetSharedPreference
        // overwrites the stored uid.
        MyInfoDB.getInstance(this).delete(getCurrentUid());
        resetSharedPreference();
    }

    @Override
    public void restartApplication() {
        // Starts the login screen in restart mode first. The cleanup below then follows 200 ms
        // later.
        IntentUtils.gotoLoginActivityWithRestart(this);

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the main thread, and finishes
                // activities by LoginActivity's class name.
                finishActivity(LoginActivity.class.getName());
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 200);
    }

    @Override
    public Intent createToMainActivityIntent() {
        return IntentUtils.gotoMainActivityIntent(this);
    }

    @Override
    protected void setXBIMJumpMainActivity(Class c) {
        // The passed class is ignored, and MainActivity is always registered instead.
        super.setXBIMJumpMainActivity(MainActivity.class);
    }

    @Override
    public boolean isNeedLoadGroupMsg() {
        return true;
    }

    @Override
    public void gotoSelectGroupMember(Activity activity) {
        Intent intent = new Intent(activity, SelectGroupSelectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void groupSendSelectGroupMember(Activity activity) {
        Intent intent = new Intent(activity, SelectGroupSelectActivity.class);
        // The from_Type extra selects the selection screen's mode. Each entry point here uses the
        // same key with a different value.
        intent.putExtra("from_Type", "group_send_message");
        activity.startActivity(intent);
    }

    /**
     * 管理员修改群成员列表跳转选择联系人界面
     */
    @Override
    public void gotoSelectGroupMember(Activity activity,
                                      List<GroupChatMember> memberList) {
        // putParcelableArrayList needs an ArrayList, so the members are copied into one. A null
        // list is logged and sent as an empty list.
        ArrayList<GroupChatMember> list = new ArrayList<GroupChatMember>();

        if(null==memberList){
            Logger.d(TAG, "memberList is null");
        }else{
            list.addAll(memberList);
        }

        Intent intent = new Intent(activity, SelectGroupSelectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("from_Type", "add_people_from_group_chat_settings");
        bundle.putParcelableArrayList("members", list);
        intent.putExtras(bundle);
        // Request code 1 lets the caller tell this result apart in onActivityResult. The
        // single-chat variant below uses 3.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 设置界面添加聊天
     */
    @Override
    public void gotoSelectGroupMember(Activity activity,
                                      GroupChatMember member) {

        Intent intent = new Intent(activity, SelectGroupSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from_Type", "add_people_from_single_chat_settings");
        // A single member goes under the same "members" key used for the list form, so the
        // from_Type value is what tells the two payloads apart.
        bundle.putParcelable("members", member);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    public void gotoWebViewActivity(String title, String startUrl) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The title extra is left out entirely when the title is null or empty.
        if (!TextUtils.isEmpty(title)){
            intent.putExtra("title", title);
        }
        intent.putExtra("url", startUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**检查消息是否被接收*/
    public void onEventMainThread(MessageReceiptReceiveEvent event) {
        //当时发送该条消息统一生成的xmessage对象的唯一识别号
        String receivedMsgPacketId = event.messagePacketId;
        // A null result means the packet id is unknown or was already handled, so a repeated
        // receipt does nothing.
        XMessage receiveMapMsg = IMSystem.mAllReceiptMessagePacketMap.get(receivedMsgPacketId);
        if(null != receiveMapMsg) {
            //消息在数据库中唯一的xid号
            String tmpMsgId = receiveMapMsg.getId();
            if(!StringUtil.isEmpty(tmpMsgId)) {
                // An empty id is skipped, because there is nothing to drop from the sent-id set.
                getAllSendMsgIds().remove(tmpMsgId);
            }

            // Removing the entry is what turns later receipts for the same packet id into no-ops.
            IMSystem.mAllReceiptMessagePacketMap.remove(receivedMsgPacketId);

            receiveMapMsg.setSendSuccess(event.isSendSuccessful);
            receiveMapMsg.updateDB();
            // The event carries the database id, which may be empty if the message had none,
            // together with the send result.
            EventBus.getDefault().post(new RefreshReceiptMessageEvent(tmpMsgId, event.isSendSuccessful));
        }
    }

    @Override
    public void receiptMessage(String messageId) {
        MessageReceiptUtil util = MessageReceiptUtil.getInstance();
        // Passes the id and this application to MessageReceiptUtil's monitor.
        util.addMessageToMonitor(messageId,this);
    }

    @Override
    public void saveMessageDraft(final String messageId,
                                 final String draftContent) {
        // The superclass handles the draft first, and the local table is updated after it.
        super.saveMessageDraft(messageId, draftContent);
        try {
            // The stored draft is read first to choose between delete, do nothing and upsert.
            String saveDraft = MessageDraftDB.getInstance(this).queryMessageDraftWithId(messageId);
            //删除该条草稿
            if(StringUtil.isEmpty(draftContent)){
                Logger.e("save draft failed, content is null ");
                // A refresh is posted only if a draft was actually stored, so clearing an already
                // empty draft posts nothing.
                if (!StringUtil.isEmpty(saveDraft)) {
                    MessageDraftDB.getInstance(this).deleteWithMessageId(messageId);
                    EventBus.getDefault().post(new RefreshMessageDraftEvent());
                }

            }else{
                //草稿消息同上次草稿一致，直接返回
                if(draftContent.equals(saveDraft)){
                    Logger.i("the draft message is same to last save draft");
                    // Unchanged text returns without writing anything or posting an event.
                    return;
                }

                //保存草稿
                ContentValues cv = new ContentValues();
                cv.put(MessageDraftDB.Columns.MESSAGE_ID.getName(), messageId);
                cv.put(MessageDraftDB.Columns.MESSAGE_DRAFT.getName(), draftContent);
                // This is an upsert: update first, and a count of 0 means there is no row for this
                // id yet, so one is inserted. For example, a chat's first draft updates 0 rows and
                // inserts one, and the next edit updates 1 row.
                int count = MessageDraftDB.getInstance(this).update(messageId, cv);
                if (count <= 0) {
                    MessageDraftDB.getInstance(this).insert(cv);
                }
                EventBus.getDefault().post(new RefreshMessageDraftEvent());
            }

        } catch (Exception ex) {
            // Any failure, including a database error, is logged and swallowed, so callers never
            // see an exception.
            Logger.e("save mesage draft failed: "+ex.getMessage());
        }
    }

    @Override
    public String getMessageDraft(String messageId) {
        // The empty string is returned if the query throws. Otherwise whatever the query returns
        // is passed through.
        String draft = "";
        try {
            draft = MessageDraftDB.getInstance(this).queryMessageDraftWithId(messageId);
        } catch (Exception ex) {
            Logger.e("save mesage draft failed: "+ex.getMessage());
        }
        return draft;
    }

    @Override
    public void toWebViewActivity(String title, String url) {
        // Builds the same Intent as gotoWebViewActivity.
        Intent intent = new Intent(this, WebViewActivity.class);
        if (!TextUtils.isEmpty(title)){
            intent.putExtra("title", title);
        }
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void gotoResendSelectOtherPeople(Activity activity, String resendFromChatId) {
        Intent intent = new Intent(activity, SelectGroupSelectActivity.class);
        intent.putExtra("from_Type", "group_send_message");
        intent.putExtra("is_resend_people",true);
        intent.putExtra("resend_chat_id", resendFromChatId);
        activity.startActivity(intent);
    }

    @Override
    public void gotoResendSelectPeople(Activity activity, String resendFromChatId) {
        Intent intent = new Intent();
        intent.setClass(activity, ResendPeopleListActivity.class);
        intent.putExtra("resend_chat_id", resendFromChatId);
        activity.startActivity(intent);
    }

    @Override
    public void updateGroupMemberCount(String groupXbId, int count) {
        ContentValues cv = new ContentValues();
        cv.put(XBGroupExtInfoDB.Columns.GROUP_XB_ID.getName(), groupXbId);
        cv.put(XBGroupExtInfoDB.Columns.MEMBER_COUNT.getName(), count);
        // Same update-then-insert pattern as the draft table, keyed by the group id.
        int runCount = XBGroupExtInfoDB.getInstance(this).update(groupXbId, cv);
        if (runCount <= 0) {
            XBGroupExtInfoDB.getInstance(this).insert(cv);
        }

        // Posted every time, even when the count has not changed.
        EventBus.getDefault().post(new RefreshGroupTitleCountEvent(groupXbId, count));
    }

    @Override
    public int getGRoupMemberCount(String groupXBId) {
        return XBGroupExtInfoDB.getInstance(this).queryGroupMemberCount(groupXBId);
    }

    @Override
    public void gotoDoctorHomePageActivity(Context context, String xbId) {
        IntentUtils.gotoDoctorHomePageActivity(context, xbId);
    }

    @Override
    public void gotoPatientDetailActivityByXbId(Context context,
                                                String xbId) {
        IntentUtils.gotoPatientDetailActivityByXbId(context, xbId);
    }

    @Override
    public boolean isDebugBuild() {
        return false;
    }

    @Override
    public void startPrescriptionActivity(Context context, Bundle bd) {
        IntentUtils.startPrescription(context, bd);
    }

    private void initNeteaseNim(){
        if(null != applicationComponent){
            int userDefaultIconResId = UiUtils.getUserDefaultAvatar(this);
            // The external storage root plus the package name plus "/nim". For a package named
            // com.health.doctor, this gives "<external root>/com.health.doctor/nim".
            String sdkStorageRootPath = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + "/nim";
            // Each getNimProxy call returns the same instance, because the provider behind it is
            // DoubleCheck-scoped.
            if(null == getNimProxy()) {
                Logger.e(TAG, "Netease init failed.");
            }else{
                getNimProxy().init(userDefaultIconResId, sdkStorageRootPath);
                getNimProxy().setImConflictErrorCode(-100001);
            }
        }
    }

    public NimProxy getNimProxy(){
        // Null before onCreate builds the component, so callers such as onTerminate check the
        // result.
        if(null == applicationComponent) {
            Logger.e(TAG, "Netease is null.");
            return null;
        }

        return applicationComponent.getNimProxy();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Android calls onTerminate only in emulated process environments, so this cleanup is not
        // a reliable shutdown hook.
        if(getNimProxy() != null) {
            getNimProxy().onTerminate();
        }
    }

    @Override
    public Class getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class getAppLauncherClass() {
        return LoadingActivity.class;
    }

    @Override
    public boolean hasLoggedIn() {
        // Same check as isMyServerLogined.
        return !IntentUtils.isLoginExpired(this, AppSharedPreferencesHelper.getCurrentUid());
    }

    @Override
    public void startScheduleAppointmentDetailActivity(String appointmentId) {
    }

    @Override
    public void startCurrentAppointmentDetailActivity(String appointmentId) {
    }
}
