/*
 * Carries no data, so subscribers can tell it apart only by its type.
 */
package com.health.doctor.videodiagnosis;

public class VideoDiagnosisSettingsEvent {

    public VideoDiagnosisSettingsEvent() {
    }
}
