/*
 * Carries a single int count, set by the constructor, in a public field.
 */
package com.health.doctor.event;

public class RefreshNewsPatientCountEvent {

    public int mCount = 0;

    public RefreshNewsPatientCountEvent(int mCount) {
        this.mCount = mCount;
    }
}
