// Stand-in for the host program's infrastructure component: only the members this plug-in calls.
package com.talnoro.ghTester.architectureschool.model;

import com.talnoro.config.Config;
import com.talnoro.ghTester.component.model.MEPProperties;
import com.talnoro.ghTester.component.model.Recordable;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.project.core.Project;

/**
 * A logical infrastructure component with its endpoints and recording settings.
 */
public class InfrastructureComponentDefinition extends EditableResource implements Recordable {

	private static final long serialVersionUID = 1L;

	private final MEPProperties m_properties = new MEPProperties();
	private Config m_recordingSettings;

	@Override
	public String getType() {
		return "infrastructure_component_resource"; //$NON-NLS-1$
	}

	@Override
	public EditableResource create(Project project) {
		return new InfrastructureComponentDefinition();
	}

	@Override
	public MEPProperties getProperties() {
		return m_properties;
	}

	/** The recording settings, or null when none were set. */
	public Config getRecordingSettings() {
		return m_recordingSettings;
	}

	public void setRecordingSettings(Config settings) {
		m_recordingSettings = settings;
	}
}
