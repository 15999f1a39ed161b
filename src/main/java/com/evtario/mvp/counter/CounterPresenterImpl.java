package com.evtario.mvp.counter;

import android.os.Handler;
import android.os.Looper;

/**
 * Countdown on the main thread: the view gets the remaining seconds once a second and
 * clearCounter at 0. The view is still called after its screen closed, so views check their
 * widgets (see AddPatientActivity).
 */
public class CounterPresenterImpl implements CounterPresenter {

    private static final long TICK_MS = 1000L;

    private final CounterView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                mView.setCounterProgress(String.valueOf(mSecondsLeft));
                mHandler.postDelayed(this, TICK_MS);
            } else {
                mView.clearCounter();
            }
        }
    };

    public CounterPresenterImpl(CounterView view) {
        mView = view;
    }

    @Override
    public void count(int seconds) {
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = seconds;
        if (seconds <= 0) {
            mView.clearCounter();
            return;
        }
        mView.setCounterProgress(String.valueOf(seconds));
        mHandler.postDelayed(mTick, TICK_MS);
    }
}
