// Stand-in for the host program's raw IP transport: only the monitoring members this plug-in uses.
package com.talnoro.a3.ipsocket;

import com.greenhat.vie.comms.proxy.Proxy;
import com.talnoro.a3.a3core.SecurityContext;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.config.Config;
import com.talnoro.config.ConfigException;
import com.talnoro.eventmonitor.EventMonitorException;
import com.talnoro.eventmonitor.MonitorEventListener;
import com.talnoro.eventmonitor.UnmaskedMonitorEvent;
import com.talnoro.ghTester.project.ProjectExternalProxySource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A TCP transport that records traffic. Each monitor (by id) has a listener and an optional
 * condition on the recorded connections. The stand-in captures no traffic itself: captured
 * events are handed in through {@link #deliver}.
 */
public class IPTransport implements Transport {

	/** Every IP transport's monitors by id, so the host (and tests) can find a monitor's transport. */
	private static final Map<String, IPTransport> s_monitorTransports = new ConcurrentHashMap<String, IPTransport>();

	private final Map<String, Monitor> m_monitors = new ConcurrentHashMap<String, Monitor>();

	private volatile Config m_config;

	private volatile ProjectExternalProxySource m_externalProxySource;

	private static final class Monitor {
		private final MonitorEventListener m_listener;
		private final Proxy.Condition m_condition;

		Monitor(MonitorEventListener listener, Proxy.Condition condition) {
			m_listener = listener;
			m_condition = condition;
		}
	}

	@Override
	public void restoreState(Config config) throws ConfigException {
		m_config = config;
	}

	/** @return the config the transport was restored from */
	public Config getConfig() {
		return m_config;
	}

	public void setExternalProxySource(ProjectExternalProxySource source) {
		m_externalProxySource = source;
	}

	/**
	 * Starts a monitor: events on connections that meet the condition (all, when it is null) go to
	 * the listener under this id. A monitor already under the id is replaced.
	 */
	public void addMonitor(String id, Config config, MonitorEventListener listener, Proxy.Condition condition,
			SecurityContext securityContext) throws EventMonitorException {
		if (id == null || listener == null) {
			throw new EventMonitorException("A monitor needs an id and a listener");
		}
		m_monitors.put(id, new Monitor(listener, condition));
		s_monitorTransports.put(id, this);
	}

	/** @return true when a monitor was under the id */
	public boolean removeMonitor(String id) throws EventMonitorException {
		if (id == null) {
			return false;
		}
		s_monitorTransports.remove(id, this);
		return m_monitors.remove(id) != null;
	}

	/** @return the transport that has a monitor under the id, or null */
	public static IPTransport forMonitor(String id) {
		return s_monitorTransports.get(id);
	}

	/** @return the condition of the monitor under the id (null when it has none) */
	public Proxy.Condition getMonitorCondition(String id) {
		Monitor monitor = m_monitors.get(id);
		if (monitor == null) {
			throw new IllegalArgumentException("No monitor under id " + id);
		}
		return monitor.m_condition;
	}

	/** Hands a captured event to the listener of the monitor under the id. */
	public void deliver(String id, UnmaskedMonitorEvent event) {
		Monitor monitor = m_monitors.get(id);
		if (monitor == null) {
			throw new IllegalArgumentException("No monitor under id " + id);
		}
		monitor.m_listener.eventReceived(null, id, event);
	}
}
