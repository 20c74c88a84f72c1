// Stand-in for the host program's expand settings: only the members this plug-in calls.
package com.talnoro.a3.a3utils.fieldexpander.api;

public class ExpandSettings {
	private final boolean m_setValue;

	/**
	 * @param setValue true to set the values of the expanded nodes as well as their expressions
	 */
	public ExpandSettings(boolean setValue) {
		m_setValue = setValue;
	}

	public boolean isSetValue() {
		return m_setValue;
	}

	/** This stand-in has no node settings. */
	public Object getMessageFieldNodeSettings() {
		return null;
	}

	/** This stand-in has no context information. */
	public Object getContextInfo() {
		return null;
	}
}
