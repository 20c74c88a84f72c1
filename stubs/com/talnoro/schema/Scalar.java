// Stand-in for the host program's schema scalar: a simple type known by its ID.
package com.talnoro.schema;

public class Scalar {
	private final String m_id;

	public Scalar(String id) {
		m_id = id;
	}

	public String getID() {
		return m_id;
	}
}
