/*
 * Turns incoming push messages into either a direct activity launch or a system notification. A
 * PushMessage arrives in the "push_message" intent extra, and handleMessage picks a processor by
 * the message's information type. That processor builds a target Intent. The offline-IM processor
 * starts the activity at once, while the H5 and video-room processors hand their intent to
 * startupNotification, which wraps it in a PendingIntent. Processors hold their context only
 * weakly. The shared getIMOffLinePushMsgTargetIntent picks the loading, login or main screen from
 * app and login state.
 */
package com.health.doctor.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.health.doctor.IntentUtils;
import com.health.doctor.login.LoginActivity;
import com.health.doctor.main.MainActivity;
import com.health.doctor.start.LoadingActivity;
import com.health.doctor.videodiagnosis.v.VideoDiagnosisActivity;
import com.health.im.AppSharedPreferencesHelper;
import com.seldafen.messagecenter.IPushMsgService;
import com.seldafen.messagecenter.bean.PushMessage;
import com.seldafen.util.Logger;
import com.seldafen.util.SystemFunction;
import com.seldafen.util.UiUtils;
import com.seldafen.util.Utils;

import java.lang.ref.WeakReference;

/**
 * desc  : 消息推送服务
 */

public class PushMsgService extends IPushMsgService {
    /**
     * Type codes compared against the PushMessage information type in handleMessage; a type that
     * matches none of them is dropped silently.
     */
    private static final int MSG_TYPE_IM_OFFLINE = 500;
    private static final int MSG_TYPE_IM_COMMENT = 501;
    private static final int MSG_VIDEO_ROOM  = 9;

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // An intent without this extra yields null and is ignored.
            PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("push_message");
            if (pushMessage != null) {
                handleMessage(this, pushMessage);
            }
        }
    }

    @Override
    public void handleMessage(Context context, PushMessage m) {
        if(m != null) {
            IPushProcessor processor = null;
            // Each branch re-reads getInformation().getType(). For example, type 501 fails the
            // first test and builds an H5Processor.
            if (MSG_TYPE_IM_OFFLINE == m.getInformation().getType()) {
                processor = new IMOfflinePushMsgProcessor(context, m);
            } else if (MSG_TYPE_IM_COMMENT == m.getInformation().getType()) {
                processor = new H5Processor(context, m);
            } else if (MSG_VIDEO_ROOM == m.getInformation().getType()) {
                processor = new VideoRoomProcessor(context, m);
            }

            if (processor != null) {
                processor.handleMessage();
            }
        }
    }

    /**
     * IM离线消息
     */
    public class IMOfflinePushMsgProcessor implements IPushProcessor {
        /**
         * Held weakly so the processor does not keep the context alive; handleMessage does nothing
         * once the context has been collected.
         */
        protected WeakReference<Context> mContextWeakReference;
        /**
         * Copied at construction; handleMessage only builds an intent when this equals
         * MSG_TYPE_IM_OFFLINE.
         */
        protected int mMessageType;

        public IMOfflinePushMsgProcessor(Context context, PushMessage m) {
            this.mContextWeakReference = new WeakReference<>(context);
            this.mMessageType = m.getInformation().getType();
        }

        @Override
        public void handleMessage() {
            Intent targetIntent = null;
            Context context = mContextWeakReference.get();
            if (context != null) {
                if (mMessageType == MSG_TYPE_IM_OFFLINE) {
                    targetIntent = getIMOffLinePushMsgTargetIntent(context);
                }

                if (targetIntent == null) {
                    Logger.i("intent is null,please check!");
                } else {
                    // Started directly rather than through a notification. The target intents
                    // carry FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
                    // started from a non-activity context.
                    context.startActivity(targetIntent);
                }
            }
        }
    }

    /**
     * 通知视频诊断消息
     * */
    public class VideoRoomProcessor implements IPushProcessor {
        protected WeakReference<Context> mContextWeakReference;
        protected PushMessage mPushMessage;

        public VideoRoomProcessor(Context context, PushMessage m) {
            this.mContextWeakReference = new WeakReference<>(context);
            this.mPushMessage = m;
        }

        @Override
        public void handleMessage() {
            Context context = mContextWeakReference.get();
            Intent targetIntent = createVideoRoomIntent(context);
            // The intent only names VideoDiagnosisActivity; no message fields are attached, so
            // every video-room notification opens the same screen.
            startupNotification(mContextWeakReference, mPushMessage, targetIntent);
        }

        private Intent createVideoRoomIntent(Context context) {
            Intent targetIntent = new Intent(context, VideoDiagnosisActivity.class);
            return targetIntent;
        }
    }


    /**
     * 接收H5跳转消息,并转发
     */
    public class H5Processor implements IPushProcessor {
        protected WeakReference<Context> mContextWeakReference;
        protected PushMessage mPushMessage;

        public H5Processor(Context context, PushMessage m) {
            this.mContextWeakReference = new WeakReference<>(context);
            this.mPushMessage = m;
        }

        @Override
        public void handleMessage() {
            Context context = mContextWeakReference.get();
            // Builds the link first; an empty params value gives an empty url, which is still put
            // into the intent.
            String url = getTalkLink(mPushMessage);
            Intent targetIntent = createH5Intent(context, url);
            startupNotification(mContextWeakReference, mPushMessage, targetIntent);
        }

        private Intent createH5Intent(Context context, String talkLink) {
            Intent targetIntent = null;
            if(context == null) {
                return targetIntent;
            }
            // The default target is the web screen resolved by SystemFunction.launcherWebAction,
            // carrying the link under "url".
            targetIntent = new Intent(SystemFunction.launcherWebAction(context));
            Bundle bundle = new Bundle();
            bundle.putString("url", talkLink);
            // 判断登录是否过期
            if (IntentUtils.isLoginExpired(context, AppSharedPreferencesHelper.getCurrentUid())) {
                // With an expired login, the web intent is replaced by the loading, login or main
                // choice, which can be null. The url bundle is still attached to whichever intent
                // survives.
                targetIntent = getIMOffLinePushMsgTargetIntent(context);
            }
            if (targetIntent != null) {
                targetIntent.putExtras(bundle);
            }

            return targetIntent;
        }

        private String getTalkLink(PushMessage m) {
            // Example: params "x" and talkId 42 produce "x?roleType=DOCTOR&talkId=42". Empty
            // params give "" regardless of talkId.
            StringBuffer link = new StringBuffer();
            if (!TextUtils.isEmpty(m.getInformation().getParams())) {
                // "roleType=DOCTOR&talkId=${talkId}"
                link.append(m.getInformation().getParams()).append("?")
                        .append("roleType").append("=")
                        .append("DOCTOR").append("&")
                        .append("talkId").append("=")
                        .append(m.getInformation().getTalkId());
            }
            return link.toString();
        }
    }

    /**
     * 通过推送消息获取需要跳转的目标Activity <br>
     *  * 如果app没有启动，跳转到LoadingActivity 有启动，<br>
     *  * 如果用户过登录期，跳转到登录界面 没过期，<br>
     *  * 跳转主界面 如果当前位于LoadingActivity，则跳转到LoadingActivity
     * @param context application context
     */
    private Intent getIMOffLinePushMsgTargetIntent(Context context) {
        // Returns null when the app is running, the login has expired and no top activity can be
        // found. Every caller treats null as nothing to launch.
        Intent targetIntent = null;
        if (Utils.isAppAlive(context, context.getPackageName())) {
            // 登录时间是否过期
            if (IntentUtils.isLoginExpired(PushMsgService.this, AppSharedPreferencesHelper.getCurrentUid())) {
                // 动态获取当前运行的activity
                ComponentName topActivity = Utils.getTopActivity(context);
                if (topActivity == null) {
                    // 假如没有界面，则不处理
                } else {
                    // 假如是从LoadingActivity启动
                    if (TextUtils.equals(LoadingActivity.class.getName(), topActivity.getClassName())) {
                        targetIntent = createToLoadingActivityIntent(context);
                    } else {
                        targetIntent = createToLoginActivityIntent(context);
                    }
                }
            } else {
                targetIntent = createToMainActivityIntent(context);
            }
        } else {
            targetIntent = createToLoadingActivityIntent(context);
        }

        return targetIntent;
    }

    private Intent createToLoginActivityIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a service start the activity; combined with CLEAR_TASK, it empties the
        // existing task so this screen becomes its root. All three create helpers set the same
        // flags and a "which_activity" extra of 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("which_activity", 1);

        return intent;
    }

    private Intent createToLoadingActivityIntent(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("which_activity", 1);

        return intent;
    }

    private Intent createToMainActivityIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("which_activity",
            1);

        return intent;
    }

    private void startupNotification(WeakReference<Context> contextWeakReference, PushMessage pushMessage, Intent targetIntent) {
        Context context = contextWeakReference.get();
        // A collected context or a null intent, for example from an expired login with no top
        // activity, posts nothing.
        if (targetIntent == null || context == null) {
            return;
        }
        // 拿到Notification管理器
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification构造对象
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        // 根据发送时间生成Notification id
        int id = (int) System.currentTimeMillis();
        // The notification id doubles as the request code, so each notification keeps its own
        // PendingIntent and opens with its own url.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        // When aps has no title, the app's name is shown instead. Both branches use the aps alert
        // as text and the application icon.
        if (TextUtils.isEmpty(pushMessage.getAps().getTitle())) {
            mBuilder.setContentTitle(UiUtils.getAppName(context))
                    .setContentText(pushMessage.getAps().getAlert())
                    .setSmallIcon(context.getApplicationInfo().icon);
        } else {
            mBuilder.setContentTitle(pushMessage.getAps().getTitle())
                    .setContentText(pushMessage.getAps().getAlert())
                    .setSmallIcon(context.getApplicationInfo().icon);
        }
        // 获取Notification对象
        Notification notification = mBuilder.build();
        // The assignment leaves auto-cancel as the only flag, so tapping the notification
        // dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id comes from the millisecond clock, so a second message in the same millisecond
        // replaces the first instead of adding another. The int cast keeps only the low 32 bits,
        // so the id can be negative.
        mNotificationManager.notify(id, notification);
    }
}
