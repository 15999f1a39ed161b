package com.health.doctor.main;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.view.View;
import android.view.Window;

import com.seldafen.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the screens shown inside the tabs of MainActivity as embedded activities: each is created
 * once, on first show, with MainActivity as its parent, and its window's content is what the tab
 * shows. Only the shown screen is resumed; the others are stopped until shown again, and all of
 * them follow MainActivity through pause, stop and destroy.
 * <p>
 * This does what android.app.LocalActivityManager does for TabActivity, through the public
 * Instrumentation calls. An embedded screen starts other screens through its parent, so they open
 * as ordinary activities; finishing an embedded screen finishes MainActivity, as with TabActivity.
 */
public class TabContentActivityManager {

    private static final String TAG = "TabContentActivityManager";

    /** Life states an embedded screen moves through. */
    private static final int CREATED = 1;
    private static final int STARTED = 2;
    private static final int RESUMED = 3;
    private static final int STOPPED = 4;
    private static final int DESTROYED = 5;

    private final Activity mParent;
    private final Instrumentation mInstrumentation = new Instrumentation();
    private final Map<String, Record> mRecords = new LinkedHashMap<>();
    private Record mCurrent;
    /** True between the parent's onResume and onPause. */
    private boolean mParentResumed;
    /** True between the parent's onStart and onStop. */
    private boolean mParentStarted;

    private static final class Record {
        final String id;
        final Activity activity;
        int state;

        Record(String id, Activity activity) {
            this.id = id;
            this.activity = activity;
        }
    }

    public TabContentActivityManager(Activity parent) {
        mParent = parent;
    }

    /**
     * Shows the screen kept under id, creating it from intent the first time, and returns its
     * window's decor view for the tab content. The screen shown before is paused and stopped.
     * Returns null when the screen cannot be created.
     */
    public View startActivity(String id, Intent intent) {
        Record record = mRecords.get(id);
        if (record == null) {
            record = create(id, intent);
            if (record == null) {
                return null;
            }
            mRecords.put(id, record);
        }
        if (mCurrent != null && mCurrent != record) {
            moveTo(mCurrent, STOPPED);
        }
        mCurrent = record;
        moveTo(record, mParentResumed ? RESUMED : mParentStarted ? STARTED : CREATED);
        Window window = record.activity.getWindow();
        return window == null ? null : window.getDecorView();
    }

    /** The screen shown now, or null before the first startActivity. */
    public Activity getCurrentActivity() {
        return mCurrent == null ? null : mCurrent.activity;
    }

    /** The screen kept under id, or null when it was never shown. */
    public Activity getActivity(String id) {
        Record record = mRecords.get(id);
        return record == null ? null : record.activity;
    }

    /** Call from the parent's onStart. */
    public void dispatchStart() {
        mParentStarted = true;
        if (mCurrent != null) {
            moveTo(mCurrent, STARTED);
        }
    }

    /** Call from the parent's onResume. */
    public void dispatchResume() {
        mParentStarted = true;
        mParentResumed = true;
        if (mCurrent != null) {
            moveTo(mCurrent, RESUMED);
        }
    }

    /** Call from the parent's onPause. */
    public void dispatchPause() {
        mParentResumed = false;
        if (mCurrent != null && mCurrent.state == RESUMED) {
            mInstrumentation.callActivityOnPause(mCurrent.activity);
            mCurrent.state = STARTED;
        }
    }

    /** Call from the parent's onStop. */
    public void dispatchStop() {
        mParentResumed = false;
        mParentStarted = false;
        if (mCurrent != null) {
            moveTo(mCurrent, STOPPED);
        }
    }

    /** Call from the parent's onDestroy: every embedded screen is destroyed. */
    public void dispatchDestroy() {
        for (Record record : mRecords.values()) {
            moveTo(record, DESTROYED);
        }
        mRecords.clear();
        mCurrent = null;
    }

    private Record create(String id, Intent intent) {
        try {
            PackageManager pm = mParent.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(intent.getComponent(), 0);
            Class<?> activityClass = mParent.getClassLoader().loadClass(info.name);
            Activity activity = mInstrumentation.newActivity(activityClass, mParent.getBaseContext(),
                    new Binder(), mParent.getApplication(), intent, info, info.loadLabel(pm),
                    mParent, id, null);
            int theme = info.getThemeResource();
            if (theme != 0) {
                activity.setTheme(theme);
            }
            Record record = new Record(id, activity);
            mInstrumentation.callActivityOnCreate(activity, null);
            mInstrumentation.callActivityOnPostCreate(activity, null);
            record.state = CREATED;
            return record;
        } catch (Exception e) {
            Logger.e(TAG, "cannot create tab screen " + intent.getComponent() + ": " + e);
            return null;
        }
    }

    /**
     * Moves record forward or back to target, calling the life cycle steps in between.
     */
    private void moveTo(Record record, int target) {
        Activity activity = record.activity;
        if (record.state == DESTROYED) {
            return;
        }
        if (target == DESTROYED) {
            if (record.state == RESUMED) {
                mInstrumentation.callActivityOnPause(activity);
                record.state = STARTED;
            }
            if (record.state == STARTED) {
                mInstrumentation.callActivityOnStop(activity);
            }
            mInstrumentation.callActivityOnDestroy(activity);
            record.state = DESTROYED;
            return;
        }
        if (target == STOPPED) {
            if (record.state == RESUMED) {
                mInstrumentation.callActivityOnPause(activity);
                record.state = STARTED;
            }
            if (record.state == STARTED) {
                mInstrumentation.callActivityOnStop(activity);
                record.state = STOPPED;
            }
            return;
        }
        // Forward: CREATED or STOPPED towards STARTED and RESUMED.
        if (target >= STARTED && (record.state == CREATED || record.state == STOPPED)) {
            if (record.state == STOPPED) {
                mInstrumentation.callActivityOnRestart(activity);
            }
            mInstrumentation.callActivityOnStart(activity);
            record.state = STARTED;
        }
        if (target == RESUMED && record.state == STARTED) {
            mInstrumentation.callActivityOnResume(activity);
            record.state = RESUMED;
        }
        if (target == STARTED && record.state == RESUMED) {
            mInstrumentation.callActivityOnPause(activity);
            record.state = STARTED;
        }
    }
}
