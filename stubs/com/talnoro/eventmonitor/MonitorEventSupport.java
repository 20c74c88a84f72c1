// Stand-in for the host program's monitor listener registry: only the members this plug-in calls.
package com.talnoro.eventmonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one listener per monitor ID and routes events and information for an ID to its listener.
 */
public class MonitorEventSupport {

	private final Map<String, MonitorEventListener> m_listeners = new ConcurrentHashMap<String, MonitorEventListener>();

	public MonitorEventSupport() {
	}

	/** Registers listener under id, replacing any earlier one. */
	public void addMonitor(String id, MonitorEventListener listener) {
		m_listeners.put(id, listener);
	}

	/** @return whether a listener was registered under id */
	public boolean removeMonitor(String id) {
		return m_listeners.remove(id) != null;
	}

	/** Hands event to the listener registered under id (with no controller), if any. */
	public void fireEvent(String id, UnmaskedMonitorEvent event) {
		MonitorEventListener listener = m_listeners.get(id);
		if (listener != null) {
			listener.eventReceived(null, id, event);
		}
	}

	/** Hands the information to the listener registered under id, if any. */
	public void information(String id, String info, int type, Throwable throwable) {
		MonitorEventListener listener = m_listeners.get(id);
		if (listener != null) {
			listener.information(id, info, type, throwable);
		}
	}
}
