/*
 * Empty marker class; receivers distinguish it by type only.
 */
package com.health.doctor.event;

public class PointPatientEvent {
}
