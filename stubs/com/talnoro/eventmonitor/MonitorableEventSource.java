// Stand-in for the host program's monitorable event source: only the members this plug-in calls.
package com.talnoro.eventmonitor;

import com.talnoro.a3.a3core.SecurityContext;
import com.talnoro.config.Config;

/**
 * A source of monitor events that listeners can be added to under an ID.
 */
public interface MonitorableEventSource {

	void addMonitor(String id, Config config, MonitorEventListener listener, DirectionType initialDirection, SecurityContext securityContext) throws EventMonitorException;

	boolean removeMonitor(String id) throws EventMonitorException;

	String getMonitorSourceType();
}
