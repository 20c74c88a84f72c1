// Stand-in for the host program's monitor event interface: only the members this plug-in calls.
package com.talnoro.eventmonitor;

import com.talnoro.a3.a3core.A3Message;

/**
 * An event seen by a monitor, with its message in clear.
 */
public interface UnmaskedMonitorEvent {

	/** @return the captured message (for raw captures, body field 0 holds the bytes as byte[]) */
	A3Message getUnmaskedMessage();

	/** @return when the event happened, in milliseconds since the epoch */
	long getTimestamp();

	/** @return the value that ties related events together */
	String getCorrelationValue();

	/** @return the action type, as DirectionType.getActionForDirection gives it */
	String getGHTesterActionType();
}
