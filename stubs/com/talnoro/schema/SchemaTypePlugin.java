// Stand-in for the host program's schema type extension: holds what the plug-in registers.
package com.talnoro.schema;

public class SchemaTypePlugin {
	public static final String EXTENSION_POINT_ID = "com.talnoro.schema.schemaType";

	private final SchemaType m_schemaType;
	private final SchemaTypeDescriptor m_descriptor;
	private final boolean m_flag;
	private final Object m_extra;

	public SchemaTypePlugin(SchemaType schemaType, SchemaTypeDescriptor descriptor, boolean flag, Object extra) {
		m_schemaType = schemaType;
		m_descriptor = descriptor;
		m_flag = flag;
		m_extra = extra;
	}

	public SchemaType getSchemaType() {
		return m_schemaType;
	}
}
