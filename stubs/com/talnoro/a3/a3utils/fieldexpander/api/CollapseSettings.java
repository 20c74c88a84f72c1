// Stand-in for the host program's collapse settings: only the member this plug-in calls.
package com.talnoro.a3.a3utils.fieldexpander.api;

public class CollapseSettings {
	private final boolean m_getValue;

	/**
	 * @param getValue true to collapse from the nodes' values, false from their expressions
	 */
	public CollapseSettings(boolean getValue) {
		m_getValue = getValue;
	}

	public boolean isGetValue() {
		return m_getValue;
	}
}
