// Stand-in for the host program's application model extension: only the members this plug-in calls, plus getters.
package com.talnoro.ghTester.applicationmodel.extensions;

import com.talnoro.ghTester.applicationmodel.ApplicationModelRoot;

/**
 * Registers an item type under a root of the application model.
 */
public class ApplicationModelPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.applicationModel"; //$NON-NLS-1$

	private final String m_type;
	private final ApplicationModelRoot m_root;

	public ApplicationModelPlugin(String type, ApplicationModelRoot root) {
		m_type = type;
		m_root = root;
	}

	public String getType() {
		return m_type;
	}

	public ApplicationModelRoot getRoot() {
		return m_root;
	}
}
