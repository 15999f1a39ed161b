package com.evtario.mvp.counter;

public interface CounterPresenter {

    /**
     * Starts counting down from the given number of seconds. A countdown already running is
     * replaced, so calling it again restarts from the new value.
     */
    void count(int seconds);
}
