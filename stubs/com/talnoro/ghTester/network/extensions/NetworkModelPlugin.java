// Stand-in for the host program's network model extension: only the members this plug-in calls, plus getters.
package com.talnoro.ghTester.network.extensions;

import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

/**
 * Registers the physical host translator for a resource type.
 */
public class NetworkModelPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.networkModel"; //$NON-NLS-1$

	private final String m_type;
	private final EditableResourcePhysicalHostTranslator m_translator;

	public NetworkModelPlugin(String type, EditableResourcePhysicalHostTranslator translator) {
		m_type = type;
		m_translator = translator;
	}

	public String getType() {
		return m_type;
	}

	public EditableResourcePhysicalHostTranslator getTranslator() {
		return m_translator;
	}
}
