// Stand-in for the host program's recording page: only the members this plug-in calls, plus getComponent and apply.
package com.talnoro.ghTester.recordingstudio.providers;

import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentEditor;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;

import java.awt.Component;

/**
 * The recording page of an infrastructure component editor, showing a contribution.
 */
public class RecordingStudioPage implements PageProvider {

	public static final String TAB_NAME = "Recording"; //$NON-NLS-1$

	private final RecordingStudioPageContibution m_contribution;
	private final InfrastructureComponentEditor m_editor;

	public RecordingStudioPage(RecordingStudioPageContibution contribution, InfrastructureComponentEditor editor) {
		m_contribution = contribution;
		m_editor = editor;
	}

	/** Extra member (host entry): the contribution's component for the editor. */
	public Component getComponent() {
		return m_contribution.getComponent(m_editor);
	}

	/** Extra member (host entry): applies the contribution's changes. */
	public void apply() {
		m_contribution.applyChanges();
	}
}
