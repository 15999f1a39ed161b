package com.seldafen.messagecenter;

import android.app.IntentService;
import android.content.Context;

import com.seldafen.messagecenter.bean.PushMessage;

/**
 * Base of the app's push handler: an IntentService that receives a PushMessage (intent extra
 * EXTRA_PUSH_MESSAGE) and hands it to handleMessage on its worker thread.
 */
public abstract class IPushMsgService extends IntentService {

    /** Intent extra carrying the Serializable PushMessage. */
    public static final String EXTRA_PUSH_MESSAGE = "push_message";

    /** Handles one kind of push message. */
    public interface IPushProcessor {
        void handleMessage();
    }

    public IPushMsgService() {
        super("IPushMsgService");
    }

    /** Acts on one push message. */
    public abstract void handleMessage(Context context, PushMessage message);
}
