/*
 * Carries no data; receivers respond to its type alone.
 */
package com.health.doctor.event;

public class SelectPatientCheckBoxEvent {
}
