// Stand-in for the host program's schema type descriptor: holds the name, icon, description and category.
package com.talnoro.schema;

public class SchemaTypeDescriptor {

	public enum SchemaCategory {
		BusinessFinance
	}

	private final String m_name;
	private final String m_iconPath;
	private final String m_description;
	private final SchemaCategory m_category;

	public SchemaTypeDescriptor(String name, String iconPath, String description, SchemaCategory category) {
		m_name = name;
		m_iconPath = iconPath;
		m_description = description;
		m_category = category;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}
}
