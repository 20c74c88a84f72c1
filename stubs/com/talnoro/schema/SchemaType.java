// Stand-in for the host program's schema type: an ID and a display name.
package com.talnoro.schema;

public class SchemaType {
	private final String m_id;
	private final String m_displayName;

	public SchemaType(String id, String displayName) {
		m_id = id;
		m_displayName = displayName;
	}

	public String getID() {
		return m_id;
	}

	public String getDisplayName() {
		return m_displayName;
	}
}
