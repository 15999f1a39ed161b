package com.evtario.mvp.counter;

/**
 * Screen side of the SMS code countdown: each remaining second and the end of the countdown.
 */
public interface CounterView {

    /** Called once a second with the seconds still left, e.g. "59". */
    void setCounterProgress(String secondsLeft);

    /** Called when the countdown reaches 0: a new code may be requested. */
    void clearCounter();
}
