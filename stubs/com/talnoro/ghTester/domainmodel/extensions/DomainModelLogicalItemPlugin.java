// Stand-in for the host program's logical item extension: only the members this plug-in calls, plus a getter.
package com.talnoro.ghTester.domainmodel.extensions;

/**
 * Registers a logical item type of the domain model.
 */
public class DomainModelLogicalItemPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.domainModel.logicalItem"; //$NON-NLS-1$

	private final String m_type;

	public DomainModelLogicalItemPlugin(String type) {
		m_type = type;
	}

	public String getType() {
		return m_type;
	}
}
