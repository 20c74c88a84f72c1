// Stand-in for the host program's built-in value types: only the members this plug-in calls.
package com.talnoro.type;

/**
 * The built-in value types, each with an int type code and a Type instance.
 */
public enum NativeTypes {
	STRING(1),
	MESSAGE(2),
	DATETIME(3);

	private final int m_code;
	private final Type m_instance;

	NativeTypes(int code) {
		m_code = code;
		m_instance = new Type(this);
	}

	/** @return the Type for this native type */
	public Type getInstance() {
		return m_instance;
	}

	/** @return the type code */
	public int getType() {
		return m_code;
	}
}
