// Stands in for com.xbcx.im.IMSystem of the xbcx IM SDK. The IM server can't be had: the
// session is local, messages are kept in the SDK's SQLite store (XDB), and while the session is
// connected every sent message is acknowledged with a MessageReceiptReceiveEvent, as the server's
// receipt would be.
package com.xbcx.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xbcx.event.MessageReceiptReceiveEvent;
import com.xbcx.im.db.XDB;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The IM session: login state, sending, and the messages waiting for a receipt. */
public final class IMSystem {

    /** Sent messages waiting for their receipt, by packet id (the message id). */
    public static final Map<String, XMessage> mAllReceiptMessagePacketMap =
            new ConcurrentHashMap<String, XMessage>();

    private static final String PREFS = "xbim";
    private static final String KEY_USER = "user";
    private static final String KEY_PWD = "pwd";

    private static Context sContext;
    private static IMHost sHost;
    private static volatile boolean sConnected;
    private static Class<?> sJumpMainActivity;

    private IMSystem() {
    }

    /**
     * Called once by the application when it starts: the SDK keeps its context and its host and
     * starts disconnected, with no message waiting for a receipt.
     */
    public static void init(Context context, IMHost host) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHost = host;
        sConnected = false;
        mAllReceiptMessagePacketMap.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The embedding application, or null before init. */
    public static IMHost getHost() {
        return sHost;
    }

    /** Screen the IM screens return to when they are the last one left. */
    public static void setJumpMainActivity(Class<?> activityClass) {
        sJumpMainActivity = activityClass;
    }

    public static Class<?> getJumpMainActivity() {
        return sJumpMainActivity;
    }

    private static SharedPreferences prefs() {
        if (sContext == null) {
            throw new IllegalStateException("IMSystem.init was not called");
        }
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the IM account; it is kept across restarts until logout. */
    public static void setLoginInfo(String user, String pwd) {
        prefs().edit().putString(KEY_USER, user == null ? "" : user)
                .putString(KEY_PWD, pwd == null ? "" : pwd).commit();
    }

    /** The stored IM account id, or "" when none is stored. */
    public static String getUser() {
        return sContext == null ? "" : prefs().getString(KEY_USER, "");
    }

    /** Connects the session; it connects only when an account and password are stored. */
    public static boolean login() {
        SharedPreferences p = prefs();
        sConnected = !TextUtils.isEmpty(p.getString(KEY_USER, ""))
                && !TextUtils.isEmpty(p.getString(KEY_PWD, ""));
        return sConnected;
    }

    /** Disconnects and forgets the account and the messages waiting for receipts. */
    public static void logout() {
        sConnected = false;
        mAllReceiptMessagePacketMap.clear();
        if (sContext != null) {
            prefs().edit().clear().commit();
        }
    }

    public static boolean isConnected() {
        return sConnected;
    }

    /**
     * Sends a text to a chat: the message is stored as sending, the recent chat is updated, the
     * host is told so it can watch for the receipt, and a connected session receives the receipt
     * on the main thread. Without a session no receipt comes and the message stays sending until
     * the host times it out. Safe to call from any thread.
     */
    public static IMMessage sendTextMessage(String chatId, int chatType, String chatName, String text) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString());
        message.setChatId(chatId);
        message.setChatType(chatType);
        message.setFromSelf(true);
        message.setUserId(getUser());
        message.setContent(text);
        message.setSendTime(System.currentTimeMillis());
        message.setSendState(XMessage.SEND_STATE_SENDING);
        message.updateDB();

        RecentChat chat = new RecentChat(chatId);
        chat.setName(chatName);
        chat.setActivityType(chatType);
        chat.setContent(text);
        chat.setTime(message.getSendTime());
        XDB.getInstance().updateOrInsertRecentChat(chat);

        mAllReceiptMessagePacketMap.put(message.getId(), message);
        if (sHost != null) {
            sHost.onMessageSending(message);
        }
        if (sConnected) {
            final String packetId = message.getId();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageReceiptReceiveEvent(packetId, true));
                }
            });
        }
        return message;
    }
}
