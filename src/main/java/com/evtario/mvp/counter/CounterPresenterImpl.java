package com.evtario.mvp.counter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main thread: the view gets the remaining seconds once a second and
 * clearCounter at 0. The ticks are timed from the end, so a late tick does not stretch the
 * countdown. The view is still called after its screen closed, so views check their widgets
 * (see AddPatientActivity).
 */
public class CounterPresenterImpl implements CounterPresenter {

    private static final long SECOND_MS = 1000L;

    private final CounterView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Uptime at which the countdown reaches 0. */
    private long mEndAt;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                mView.clearCounter();
            } else {
                show((int) ((left + SECOND_MS - 1) / SECOND_MS));
            }
        }
    };

    public CounterPresenterImpl(CounterView view) {
        mView = view;
    }

    @Override
    public void count(int seconds) {
        mHandler.removeCallbacks(mTick);
        if (seconds <= 0) {
            mView.clearCounter();
            return;
        }
        mEndAt = SystemClock.uptimeMillis() + seconds * SECOND_MS;
        show(seconds);
    }

    /** Shows the seconds left and wakes up when one less is left. */
    private void show(int secondsLeft) {
        mView.setCounterProgress(String.valueOf(secondsLeft));
        mHandler.postAtTime(mTick, mEndAt - (secondsLeft - 1) * SECOND_MS);
    }
}
