// Stand-in for the host program's default message: only the members this plug-in calls.
package com.talnoro.a3.a3core;

import java.util.ArrayList;
import java.util.List;

/**
 * A message holding its fields in a list.
 */
public class DefaultMessage implements Message {

	private final List<MessageField> m_fields = new ArrayList<MessageField>();

	public DefaultMessage() {
	}

	@Override
	public int size() {
		return m_fields.size();
	}

	@Override
	public Object get(int index) {
		return m_fields.get(index);
	}

	@Override
	public void add(MessageField field) {
		m_fields.add(field);
	}

	@Override
	public String toString() {
		return m_fields.toString();
	}
}
