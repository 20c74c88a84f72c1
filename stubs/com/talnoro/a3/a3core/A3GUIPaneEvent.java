// Stand-in for the host program's settings pane event: only the members this plug-in uses.
package com.talnoro.a3.a3core;

import java.util.EventObject;

/**
 * Tells an A3GUIPaneListener that a pane changed.
 */
public class A3GUIPaneEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final int m_id;
	private final boolean m_flag;

	public A3GUIPaneEvent(Object source, int id, boolean flag) {
		super(source);
		m_id = id;
		m_flag = flag;
	}

	public int getID() {
		return m_id;
	}
}
