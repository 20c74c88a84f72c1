// Stand-in for the host program's monitor listener: only the members this plug-in calls.
package com.talnoro.eventmonitor;

/**
 * Receives the events and information of the monitors it is registered with.
 */
public interface MonitorEventListener {

	void eventReceived(EventController controller, String id, UnmaskedMonitorEvent event);

	void information(String id, String info, int type, Throwable throwable);
}
