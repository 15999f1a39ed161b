/*
 * Empty marker class; its type alone is the notification.
 */
package com.health.doctor.event;

public class RefreshOrderListEvent {
}
