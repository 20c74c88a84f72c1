// Stand-in for the host program's project tag store: only the members this plug-in calls, plus getValue.
package com.talnoro.ghTester.project;

import com.talnoro.ghTester.project.core.Project;

/**
 * Access to the tags of a project until disposed.
 */
public class ProjectTagDataStore {

	private final Project m_project;
	private boolean m_disposed;

	public ProjectTagDataStore(Project project) {
		m_project = project;
	}

	/** Extra member: the tag's value; null when absent, without a project or after dispose(). */
	public String getValue(String tagName) {
		if (m_disposed || m_project == null) {
			return null;
		}
		return m_project.getTags().get(tagName);
	}

	public void dispose() {
		m_disposed = true;
	}
}
