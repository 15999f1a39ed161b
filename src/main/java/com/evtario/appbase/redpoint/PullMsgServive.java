package com.evtario.appbase.redpoint;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtario.appbase.event.DoctorRedPointEvent;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.http.EvtarioHttpRequestUtil;
import com.seldafen.http.HttpRequestListener;
import com.seldafen.util.Logger;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Fetches the home page's unread counts ("red points") once per start: the answer's data maps
 * function names to counts, e.g. {"getQuestionList": 2, "doctorGetConsultationList5": 0}. Each
 * count is stored (AppSharedPreferencesHelper.setRedPointCount) for the grid items to read, then
 * a DoctorRedPointEvent carries them all to the home page. Starts that arrive while a fetch runs
 * share its answer. The service stops when the fetch ends.
 */
public class PullMsgServive extends Service {

    private static final String TAG = PullMsgServive.class.getSimpleName();

    private boolean mFetching;
    private int mLastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mLastStartId = startId;
        if (!mFetching) {
            mFetching = true;
            fetch();
        }
        return START_NOT_STICKY;
    }

    private void fetch() {
        new EvtarioHttpRequestUtil(this).getRedPointInfo(AppSharedPreferencesHelper.getCurrentUid(),
                AppSharedPreferencesHelper.getCurrentUserToken(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(String body) {
                        Map<String, Integer> counts = parseCounts(body);
                        if (counts != null) {
                            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                                AppSharedPreferencesHelper.setRedPointCount(entry.getKey(), entry.getValue());
                            }
                            EventBus.getDefault().post(new DoctorRedPointEvent(counts));
                        }
                        finishFetch();
                    }

                    @Override
                    public boolean onFailure(int type, String msg) {
                        Logger.w(TAG, "Red points not fetched: " + msg);
                        finishFetch();
                        return true;
                    }
                });
    }

    private void finishFetch() {
        mFetching = false;
        stopSelf(mLastStartId);
    }

    /** The counts in the answer's data object; null when there is none. Non-numbers count 0. */
    static Map<String, Integer> parseCounts(String body) {
        try {
            JSONObject data = JSON.parseObject(body).getJSONObject("data");
            if (data == null) {
                return null;
            }
            Map<String, Integer> counts = new HashMap<>();
            for (String key : data.keySet()) {
                Integer value = null;
                try {
                    value = data.getInteger(key);
                } catch (Exception e) {
                    // not a number
                }
                counts.put(key, value == null ? 0 : value);
            }
            return counts;
        } catch (Exception e) {
            Logger.e(TAG, "Invalid red point answer: " + e.getMessage());
            return null;
        }
    }
}
