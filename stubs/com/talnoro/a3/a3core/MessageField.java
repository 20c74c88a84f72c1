// Stand-in for the host program's message field: only the members this plug-in calls.
package com.talnoro.a3.a3core;

import com.talnoro.type.NativeTypes;

import java.util.Date;

/**
 * A named field of a message: a value (a nested Message for message fields), a type code
 * (NativeTypes.X.getType()) and a meta type.
 */
public class MessageField {

	private String m_name;
	private Object m_value;
	private int m_type;
	private String m_metaType;

	public MessageField() {
		this(null, null);
	}

	/** The type code is taken from the value: MESSAGE for a Message, DATETIME for a Date, else STRING. */
	public MessageField(String name, Object value) {
		this(name, value, typeOf(value));
	}

	public MessageField(String name, Object value, int type) {
		m_name = name;
		m_value = value;
		m_type = type;
	}

	private static int typeOf(Object value) {
		if (value instanceof Message) {
			return NativeTypes.MESSAGE.getType();
		} else if (value instanceof Date) {
			return NativeTypes.DATETIME.getType();
		}
		return NativeTypes.STRING.getType();
	}

	public Object getValue() {
		return m_value;
	}

	public void setValue(Object value, int type) {
		m_value = value;
		m_type = type;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	/** @return the meta type (extra getter for tests) */
	public String getMetaType() {
		return m_metaType;
	}

	public void setMetaType(String metaType) {
		m_metaType = metaType;
	}

	/** @return the type code (extra getter for tests) */
	public int getType() {
		return m_type;
	}

	/** @return whether the value is a nested Message */
	public boolean containsMessage() {
		return m_value instanceof Message;
	}

	@Override
	public String toString() {
		return m_name + "=" + m_value;
	}
}
