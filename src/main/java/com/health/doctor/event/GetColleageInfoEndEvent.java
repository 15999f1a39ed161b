/*
 * Carries one boolean result, set at construction, in a public field.
 */
package com.health.doctor.event;

public class GetColleageInfoEndEvent {

    public boolean result;

    public GetColleageInfoEndEvent(boolean result) {
        this.result = result;
    }
}
