// Stand-in for the host program's default monitor event: only the members this plug-in calls.
package com.talnoro.eventmonitor;

import com.talnoro.a3.a3core.A3Message;

/**
 * A monitor event holding either an error message or a description, timestamp, correlation
 * value and action type. It carries no message; subclasses supply one.
 */
public class DefaultUnmaskedMonitorEvent implements UnmaskedMonitorEvent {

	private final String m_errorMessage;
	private final Object m_source;
	private final String m_description;
	private final long m_timestamp;
	private final String m_correlation;
	private final String m_actionType;

	/** An event that reports an error. */
	public DefaultUnmaskedMonitorEvent(String errorMessage) {
		m_errorMessage = errorMessage;
		m_source = null;
		m_description = null;
		m_timestamp = System.currentTimeMillis();
		m_correlation = null;
		m_actionType = null;
	}

	public DefaultUnmaskedMonitorEvent(Object source, String description, long timestamp, String correlation, String actionType) {
		m_errorMessage = null;
		m_source = source;
		m_description = description;
		m_timestamp = timestamp;
		m_correlation = correlation;
		m_actionType = actionType;
	}

	/** @return null: this event carries no message */
	@Override
	public A3Message getUnmaskedMessage() {
		return null;
	}

	@Override
	public long getTimestamp() {
		return m_timestamp;
	}

	@Override
	public String getCorrelationValue() {
		return m_correlation;
	}

	@Override
	public String getGHTesterActionType() {
		return m_actionType;
	}

	/** @return the description (extra getter for tests) */
	public String getDescription() {
		return m_description;
	}

	@Override
	public String toString() {
		return m_errorMessage != null ? "error: " + m_errorMessage : m_actionType + " " + m_description + (m_source == null ? "" : " from " + m_source);
	}
}
