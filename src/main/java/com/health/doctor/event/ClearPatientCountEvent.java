/*
 * Carries no data; receivers act on its type alone.
 */
package com.health.doctor.event;

public class ClearPatientCountEvent {

}
