// Stand-in for the host program's field expander properties: a schema name and a root name.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.schema.Schema;
import com.talnoro.schema.StaticSchemaProvider;

public class FieldExpanderProperties {
	private String m_schemaName;
	private String m_root;

	public String getSchemaName() {
		return m_schemaName;
	}

	public void setSchemaName(String schemaName) {
		m_schemaName = schemaName;
	}

	public String getRoot() {
		return m_root;
	}

	public void setRoot(String root) {
		m_root = root;
	}

	/**
	 * The schema that the shared schema provider holds under the schema name, or null.
	 */
	public Schema getSchema() {
		if (m_schemaName == null) {
			return null;
		}
		return StaticSchemaProvider.getSchemaProvider().getSchemaByName(m_schemaName);
	}
}
