// Stand-in for the host program's message directions: only the members this plug-in calls.
package com.talnoro.eventmonitor;

/**
 * The direction of a monitored message, each with its action type text.
 */
public enum DirectionType {
	REQUEST("request"),
	REPLY("reply"),
	PUBLISH("publish"),
	SUBSCRIBE("subscribe");

	private final String m_action;

	DirectionType(String action) {
		m_action = action;
	}

	/** @return the direction whose action type is actionType (case ignored), or null */
	public static DirectionType getDirectionForAction(String actionType) {
		for (DirectionType direction : values()) {
			if (direction.m_action.equalsIgnoreCase(actionType)) {
				return direction;
			}
		}
		return null;
	}

	/** @return the action type of direction, or null for null */
	public static String getActionForDirection(DirectionType direction) {
		return direction == null ? null : direction.m_action;
	}
}
