// Stand-in for the host program's monitor event controller; the plug-in only passes it on.
package com.talnoro.eventmonitor;

/**
 * Controls the delivery of monitor events.
 */
public interface EventController {
}
