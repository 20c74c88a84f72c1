// Stand-in for the host program's schema association (a child slot of a definition): holds its values.
package com.talnoro.schema;

public class AssocDef {
	private String m_id;
	private String m_name;
	private boolean m_nameFixed;
	private String m_metaType;
	private int m_minOccurs;
	private int m_maxOccurs;
	private int m_defaultOccurs;

	public void setID(String id) {
		m_id = id;
	}

	public String getID() {
		return m_id;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setNameFixed(boolean nameFixed) {
		m_nameFixed = nameFixed;
	}

	public void setMetaType(String metaType) {
		m_metaType = metaType;
	}

	public String getMetaType() {
		return m_metaType;
	}

	public void setMinOccurs(int minOccurs) {
		m_minOccurs = minOccurs;
	}

	public int getMinOccurs() {
		return m_minOccurs;
	}

	/** -1 means unbounded. */
	public void setMaxOccurs(int maxOccurs) {
		m_maxOccurs = maxOccurs;
	}

	public int getMaxOccurs() {
		return m_maxOccurs;
	}

	public void setDefaultOccurs(int defaultOccurs) {
		m_defaultOccurs = defaultOccurs;
	}
}
