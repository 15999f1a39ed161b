package com.evtario.appbase.event;

/**
 * Posted when the user taps "reload" on a PageNullOrErrorView that has no reload listener of its
 * own; the screen showing it loads its data again.
 */
public class PageStatusReloadEvent {
}
