// Stands in for com.xbcx.im.db.XDB of the xbcx IM SDK: the SDK's local SQLite store. With no IM
// server, it holds the messages, the recent chats and the names/pictures of IM ids. Rows belong
// to the IM account that wrote them; queries only see the current account's rows.
package com.xbcx.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xbcx.core.PicUrlObject;
import com.xbcx.im.IMMessage;
import com.xbcx.im.IMSystem;
import com.xbcx.im.RecentChat;
import com.xbcx.im.XMessage;

import java.util.ArrayList;
import java.util.List;

/** The IM store: messages, recent chats and id pictures. */
public final class XDB {

    private static final String DB_NAME = "xbim.db";
    private static final int DB_VERSION = 1;

    private static final String T_MESSAGE = "message";
    private static final String T_RECENT = "recent_chat";
    private static final String T_PIC = "pic_url";

    private static XDB sInstance;

    private final SQLiteOpenHelper mHelper;

    private XDB(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + T_MESSAGE + " (id TEXT PRIMARY KEY, owner TEXT,"
                        + " chat_id TEXT, chat_type INTEGER, from_self INTEGER, user_id TEXT,"
                        + " user_name TEXT, content TEXT, send_time INTEGER, send_state INTEGER)");
                db.execSQL("CREATE TABLE " + T_RECENT + " (owner TEXT, id TEXT, name TEXT,"
                        + " activity_type INTEGER, content TEXT, time INTEGER, draft TEXT,"
                        + " PRIMARY KEY (owner, id))");
                db.execSQL("CREATE TABLE " + T_PIC + " (id TEXT PRIMARY KEY, name TEXT, pic_url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + T_MESSAGE);
                db.execSQL("DROP TABLE IF EXISTS " + T_RECENT);
                db.execSQL("DROP TABLE IF EXISTS " + T_PIC);
                onCreate(db);
            }
        };
    }

    /** The store of the context given to IMSystem.init. */
    public static synchronized XDB getInstance() {
        Context context = IMSystem.getContext();
        if (context == null) {
            throw new IllegalStateException("IMSystem.init was not called");
        }
        if (sInstance == null) {
            sInstance = new XDB(context);
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return mHelper.getWritableDatabase();
    }

    private static String owner() {
        return IMSystem.getUser();
    }

    // ---------------------------------------------------------------- messages

    public void insertMessage(XMessage m) {
        ContentValues cv = new ContentValues();
        cv.put("id", m.getId());
        cv.put("owner", owner());
        cv.put("chat_id", m.getChatId());
        cv.put("chat_type", m.getChatType());
        cv.put("from_self", m.isFromSelf() ? 1 : 0);
        cv.put("user_id", m.getUserId());
        cv.put("user_name", m.getUserName());
        cv.put("content", m.getContent());
        cv.put("send_time", m.getSendTime());
        cv.put("send_state", m.getSendState());
        db().insertWithOnConflict(T_MESSAGE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Writes a send state; a failure does not overwrite a message already delivered. */
    public void updateMessageSendState(String id, int state) {
        ContentValues cv = new ContentValues();
        cv.put("send_state", state);
        if (state == XMessage.SEND_STATE_FAIL) {
            db().update(T_MESSAGE, cv, "id=? AND send_state<>?",
                    new String[]{id, String.valueOf(XMessage.SEND_STATE_SUCCESS)});
        } else {
            db().update(T_MESSAGE, cv, "id=?", new String[]{id});
        }
    }

    /** The message with this id, or null. */
    public XMessage queryMessage(String id) {
        Cursor c = db().query(T_MESSAGE, null, "id=?", new String[]{id}, null, null, null);
        try {
            return c.moveToFirst() ? readMessage(c) : null;
        } finally {
            c.close();
        }
    }

    /** The messages of one chat, oldest first. */
    public List<XMessage> queryMessages(String chatId) {
        List<XMessage> list = new ArrayList<XMessage>();
        Cursor c = db().query(T_MESSAGE, null, "owner=? AND chat_id=?",
                new String[]{owner(), chatId}, null, null, "send_time ASC, rowid ASC");
        try {
            while (c.moveToNext()) {
                list.add(readMessage(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static XMessage readMessage(Cursor c) {
        IMMessage m = new IMMessage(c.getString(c.getColumnIndex("id")));
        m.setChatId(c.getString(c.getColumnIndex("chat_id")));
        m.setChatType(c.getInt(c.getColumnIndex("chat_type")));
        m.setFromSelf(c.getInt(c.getColumnIndex("from_self")) == 1);
        m.setUserId(c.getString(c.getColumnIndex("user_id")));
        m.setUserName(c.getString(c.getColumnIndex("user_name")));
        m.setContent(c.getString(c.getColumnIndex("content")));
        m.setSendTime(c.getLong(c.getColumnIndex("send_time")));
        m.setSendState(c.getInt(c.getColumnIndex("send_state")));
        m.setStoraged();
        return m;
    }

    // ---------------------------------------------------------------- recent chats

    /** Saves name, type, last text and time of a chat; an existing draft is kept. */
    public void updateOrInsertRecentChat(RecentChat chat) {
        ContentValues cv = new ContentValues();
        cv.put("name", chat.getName());
        cv.put("activity_type", chat.getActivityType());
        cv.put("content", chat.getContent());
        cv.put("time", chat.getTime());
        int rows = db().update(T_RECENT, cv, "owner=? AND id=?", new String[]{owner(), chat.getId()});
        if (rows <= 0) {
            cv.put("owner", owner());
            cv.put("id", chat.getId());
            db().insert(T_RECENT, null, cv);
        }
    }

    /** Keeps the draft of a chat already in the recent chats; "" removes it. */
    public void updateRecentChatDraft(String chatId, String draft) {
        ContentValues cv = new ContentValues();
        cv.put("draft", draft == null ? "" : draft);
        db().update(T_RECENT, cv, "owner=? AND id=?", new String[]{owner(), chatId});
    }

    /** The recent chats, latest first. */
    public List<RecentChat> queryRecentChats() {
        List<RecentChat> list = new ArrayList<RecentChat>();
        Cursor c = db().query(T_RECENT, null, "owner=?", new String[]{owner()}, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                RecentChat chat = new RecentChat(c.getString(c.getColumnIndex("id")));
                chat.setName(c.getString(c.getColumnIndex("name")));
                chat.setActivityType(c.getInt(c.getColumnIndex("activity_type")));
                chat.setContent(c.getString(c.getColumnIndex("content")));
                chat.setTime(c.getLong(c.getColumnIndex("time")));
                chat.setDraft(c.getString(c.getColumnIndex("draft")));
                list.add(chat);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- names and pictures

    /**
     * Saves the name and picture of an IM id. onlyIfExists true updates a stored id and never
     * adds one; false adds it when it is missing.
     */
    public void updateOrInsert(PicUrlObject object, boolean onlyIfExists) {
        ContentValues cv = new ContentValues();
        cv.put("name", object.getName());
        cv.put("pic_url", object.getPicUrl());
        int rows = db().update(T_PIC, cv, "id=?", new String[]{object.getId()});
        if (rows <= 0 && !onlyIfExists) {
            cv.put("id", object.getId());
            db().insert(T_PIC, null, cv);
        }
    }

    /** The stored name and picture of an IM id, or null. */
    public PicUrlObject queryPicUrlObject(String id) {
        Cursor c = db().query(T_PIC, null, "id=?", new String[]{id}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            PicUrlObject object = new PicUrlObject(id);
            object.setName(c.getString(c.getColumnIndex("name")));
            object.setPicUrl(c.getString(c.getColumnIndex("pic_url")));
            return object;
        } finally {
            c.close();
        }
    }
}
