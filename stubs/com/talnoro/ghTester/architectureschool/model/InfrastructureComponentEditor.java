// Stand-in for the host program's infrastructure component editor: only the members this plug-in calls, plus isDirty.
package com.talnoro.ghTester.architectureschool.model;

import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;

/**
 * Editor of an infrastructure component; pages mark it dirty when they change.
 */
public class InfrastructureComponentEditor extends AbstractResourceViewer<InfrastructureComponentDefinition> {

	private boolean m_dirty;

	public InfrastructureComponentEditor(InfrastructureComponentDefinition resource) {
		super(resource);
	}

	/** Marks the editor as holding unsaved changes. */
	public void fireDirty() {
		m_dirty = true;
	}

	/** Whether fireDirty() was called (extra member for tests). */
	public boolean isDirty() {
		return m_dirty;
	}
}
