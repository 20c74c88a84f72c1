// Stand-in for the host program's editable resource base: only the members this plug-in calls, plus an ID setter.
package com.talnoro.ghTester.gui;

import com.talnoro.ghTester.project.core.Project;

import java.io.Serializable;
import java.util.UUID;

/**
 * A resource of a project that the user edits, with a generated ID.
 */
public abstract class EditableResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private final transient Project m_project;
	private String m_id = UUID.randomUUID().toString();

	protected EditableResource() {
		this(null);
	}

	protected EditableResource(Project project) {
		m_project = project;
	}

	/** The resource type; may be null. */
	public abstract String getType();

	/** A new resource like this one (a template) in the project. */
	public abstract EditableResource create(Project project);

	public String getID() {
		return m_id;
	}

	/** Extra member: lets the host and tests give the resource a known ID. */
	public void setID(String id) {
		m_id = id;
	}

	/** Extra member: the project the resource belongs to; may be null. */
	public Project getProject() {
		return m_project;
	}
}
