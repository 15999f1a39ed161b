/*
 * Data-free marker class; only its type conveys the signal.
 */
package com.health.doctor.event;

public class WebViewEvent {

}
