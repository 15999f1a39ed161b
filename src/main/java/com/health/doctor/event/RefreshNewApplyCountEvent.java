/*
 * Holds no fields; receivers act on the type alone.
 */
package com.health.doctor.event;

public class RefreshNewApplyCountEvent {
}
