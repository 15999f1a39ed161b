/*
 * Holds no fields; its type alone serves as the notification.
 */
package com.health.doctor.event;

public class CreatePatientGroupEvent {
}
