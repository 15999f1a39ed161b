/*
 * Carries no payload; its type is the whole message.
 */
package com.health.doctor.event;

public class RefreshAppointmentViewEvent {
}
