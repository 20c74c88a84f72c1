// Stand-in for the host program's schema: holds its values and its definitions, scalars and roots.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.List;

public class Schema {
	private String m_name;
	private String m_targetNamespace;
	private String m_metaType;
	private List<String> m_warnings = new ArrayList<String>();
	private final SchemaChildren<Definition> m_definitions = new SchemaChildren<Definition>(Definition::getID);
	private final SchemaChildren<Scalar> m_scalars = new SchemaChildren<Scalar>(Scalar::getID);
	private final SchemaChildren<Root> m_roots = new SchemaChildren<Root>(Root::getID);

	/**
	 * The root whose name or ID equals rootName, or null when there is none.
	 */
	public static Root getNearestRoot(Schema schema, String rootName) {
		if (schema == null || rootName == null) {
			return null;
		}
		for (Root root : schema.getRoots().getChildrenRO()) {
			if (rootName.equals(root.getName()) || rootName.equals(root.getID())) {
				return root;
			}
		}
		return null;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getTargetNamespace() {
		return m_targetNamespace;
	}

	public void setTargetNamespace(String targetNamespace) {
		m_targetNamespace = targetNamespace;
	}

	public String getMetaType() {
		return m_metaType;
	}

	public void setMetaType(String metaType) {
		m_metaType = metaType;
	}

	public void setWarnings(List<String> warnings) {
		m_warnings = warnings;
	}

	public SchemaChildren<Definition> getDefinitions() {
		return m_definitions;
	}

	public SchemaChildren<Scalar> getScalars() {
		return m_scalars;
	}

	public SchemaChildren<Root> getRoots() {
		return m_roots;
	}
}
