// Stand-in for the host program's node formatter registration: only the members this plug-in uses.
package com.talnoro.a3.a3utils.nodeformatters.api;

import com.talnoro.schema.SchemaTypeDescriptor;
import com.talnoro.type.Type;

/**
 * Registers a node formatter, tying a schema type to a content recogniser and a field expander.
 */
public class NodeFormatterFeature {

	/** Extension point under which plug-ins register node formatters. */
	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3utils.nodeformatters";

	private final String m_id;
	private final SchemaTypeDescriptor m_descriptor;
	private final String m_contentRecognitionId;
	private final String m_fieldExpanderId;
	private final Type m_type;
	private final Type[] m_otherTypes;

	/**
	 * The Object parameters are settings this plug-in leaves empty (it passes null).
	 */
	public NodeFormatterFeature(String id, SchemaTypeDescriptor descriptor, Object previewSettings,
			String contentRecognitionId, String fieldExpanderId, Object formatterSettings, Object editorSettings,
			Type type, Type[] otherTypes) {
		m_id = id;
		m_descriptor = descriptor;
		m_contentRecognitionId = contentRecognitionId;
		m_fieldExpanderId = fieldExpanderId;
		m_type = type;
		m_otherTypes = otherTypes;
	}
}
