// Stand-in for the host program's observed resource builder base: only the members this plug-in calls.
package com.ibm.rational.rit.observation.model;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.project.core.Project;

import java.util.Map;

/**
 * Builds application model items from an observed resource's properties. The items are created in
 * the project given by {@link #setProject(Project)}.
 */
public abstract class AbstractObservationResourceBuilder {

	private Project m_project;

	/** The project the created items go to (extra member: the host sets it, tests too). */
	public void setProject(Project project) {
		m_project = project;
	}

	public Project getProject() {
		return m_project;
	}

	public abstract boolean canWorkWithResource(Map<String, String> resource);

	/** Builds the items for the resource and returns the ID of the main created item. */
	public abstract String build(Map<String, String> resource);

	/** Creates a physical transport of the type holding a copy of the config; returns its ID. */
	protected String createPhysicalTransport(String type, Config config) {
		Config copy = new SimpleXMLConfig();
		config.copyTo(copy);
		return requireProject().addItem(type, null, copy, null);
	}

	/** Creates a logical resource of the type with the name; returns its ID. */
	protected String createLogicalResource(String type, String name) {
		return requireProject().addItem(type, name, null, null);
	}

	/** Binds the logical item to the physical item. */
	protected void addBinding(String logicalItemId, String physicalItemId) {
		requireProject().addBinding(logicalItemId, physicalItemId);
	}

	private Project requireProject() {
		if (m_project == null) {
			throw new IllegalStateException("No project set"); //$NON-NLS-1$
		}
		return m_project;
	}
}
