// Stand-in for the host program's domain model helpers: only the members this plug-in calls.
package com.talnoro.ghTester.domainmodel.utils;

import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.project.core.Project;

public class DomainModelUtils {

	private DomainModelUtils() {
	}

	/** The physical item bound to the logical item in the project, or null. */
	public static IApplicationItem getPhysicalItem(String logicalId, Project project) {
		if (project == null || logicalId == null) {
			return null;
		}
		return project.getPhysicalItem(logicalId);
	}
}
