// Stand-in for the host program's project proxy source: only the members this plug-in calls, plus getProject.
package com.talnoro.ghTester.project;

import com.talnoro.ghTester.project.core.Project;

/**
 * The source of the external proxies configured for a project.
 */
public class ProjectExternalProxySource {

	private final Project m_project;

	public ProjectExternalProxySource(Project project) {
		m_project = project;
	}

	/** Extra member: the project the proxies come from. */
	public Project getProject() {
		return m_project;
	}
}
