// Stand-in for the host program's physical item extension: only the members this plug-in calls, plus getters.
package com.talnoro.ghTester.domainmodel.extensions;

/**
 * Maps a physical item type to the logical item type it can be bound to.
 */
public class DomainModelPhysicalItemPlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.domainModel.physicalItem"; //$NON-NLS-1$

	private final String m_physicalType;
	private final String m_targetType;

	private DomainModelPhysicalItemPlugin(String physicalType, String targetType) {
		m_physicalType = physicalType;
		m_targetType = targetType;
	}

	public static DomainModelPhysicalItemPlugin createSingleMapping(String physicalType, String targetType) {
		return new DomainModelPhysicalItemPlugin(physicalType, targetType);
	}
}
