/*
 * Posted on the EventBus with the flag derived from a parsed response's nonzero isOpen value.
 */
package com.health.doctor.videodiagnosis;

public class VideoDiagnosisEvent {

    public boolean mEnabel;

    public VideoDiagnosisEvent(boolean enable){
        mEnabel=enable;
    }
}
