// Stand-in for the host program's error message: only the members this plug-in calls.
package com.talnoro.a3.a3utils;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.DefaultMessage;

/**
 * A message that reports an error text instead of carrying content.
 */
public class A3ErrorMessage extends A3Message {

	private final String m_text;
	private final int m_type;

	public A3ErrorMessage(String text, int type) {
		super(new DefaultMessage(), new DefaultMessage());
		m_text = text;
		m_type = type;
	}

	/** @return the error text (extra getter for tests) */
	public String getText() {
		return m_text;
	}

	@Override
	public String toString() {
		return "error " + m_type + ": " + m_text;
	}
}
