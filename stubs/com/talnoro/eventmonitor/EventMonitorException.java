// Stand-in for the host program's monitoring exception: only the constructors this plug-in calls.
package com.talnoro.eventmonitor;

/**
 * Thrown when a monitor cannot be added or removed.
 */
public class EventMonitorException extends Exception {

	private static final long serialVersionUID = 1L;

	public EventMonitorException(String message) {
		super(message);
	}

	/** @param id the monitor ID the failure concerns */
	public EventMonitorException(String id, String message, Throwable cause) {
		super(id == null ? message : message + " (monitor " + id + ")", cause);
	}
}
