// Stand-in for the host program's observed invocation: only the members this plug-in calls.
package com.ibm.rational.rit.observation.model;

/**
 * One observed invocation of a resource; only selected invocations are modelled.
 */
public class ObservationResourceInvocation {

	private final boolean m_selected;

	public ObservationResourceInvocation(boolean selected) {
		m_selected = selected;
	}

	public boolean isSelected() {
		return m_selected;
	}
}
