// Stand-in for the host program's field expander extension: holds what the plug-in registers.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.schema.SchemaType;

public class FieldExpanderPlugin {
	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3utils.fieldexpander";

	private final String m_id;
	private final AbstractFieldExpanderFactory m_factory;
	private final SchemaType m_schemaType;
	private final String m_previewFactoryId;

	public FieldExpanderPlugin(String id, AbstractFieldExpanderFactory factory, SchemaType schemaType, String previewFactoryId) {
		m_id = id;
		m_factory = factory;
		m_schemaType = schemaType;
		m_previewFactoryId = previewFactoryId;
	}

	public String getID() {
		return m_id;
	}

	public AbstractFieldExpanderFactory getFactory() {
		return m_factory;
	}

	public SchemaType getSchemaType() {
		return m_schemaType;
	}
}
