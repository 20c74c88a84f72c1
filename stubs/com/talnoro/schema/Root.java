// Stand-in for the host program's schema root: an entry point whose ID is the ID of its definition.
package com.talnoro.schema;

public class Root {
	private final String m_id;
	private String m_name;
	private String m_title;

	public Root(String id) {
		m_id = id;
	}

	/** The ID of the definition this root starts from. */
	public String getID() {
		return m_id;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setTitle(String title) {
		m_title = title;
	}

	public String getTitle() {
		return m_title;
	}
}
