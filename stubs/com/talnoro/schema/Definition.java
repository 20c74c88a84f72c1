// Stand-in for the host program's schema definition: holds its values and its ordered associations.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Definition {
	private String m_id;
	private String m_name;
	private String m_metaType;
	private int m_maxChild;
	private final List<AssocDef> m_children = new ArrayList<AssocDef>();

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

	public void setMetaType(String metaType) {
		m_metaType = metaType;
	}

	public String getMetaType() {
		return m_metaType;
	}

	/** -1 means unbounded. */
	public void setMaxChild(int maxChild) {
		m_maxChild = maxChild;
	}

	public void addChild(AssocDef child) {
		m_children.add(child);
	}

	public List<AssocDef> getChildren() {
		return Collections.unmodifiableList(m_children);
	}
}
