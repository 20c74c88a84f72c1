// Stand-in for the host program's transport resource: only the members this plug-in calls, plus restoreTransportState.
package com.talnoro.ghTester.gui;

import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.project.core.Project;

/**
 * A transport resource made from a transport template; it holds the transport config the host saved.
 */
public class TransportDefinition extends EditableResource {

	private static final long serialVersionUID = 1L;

	private final transient TransportTemplate m_template;
	private transient Config m_transportState;

	public TransportDefinition(Project project, TransportTemplate template) {
		super(project);
		m_template = template;
	}

	public TransportTemplate getTransportTemplate() {
		return m_template;
	}

	@Override
	public String getType() {
		return null;
	}

	@Override
	public EditableResource create(Project project) {
		return new TransportDefinition(project, m_template);
	}

	/** Extra member: the host keeps a copy of the transport config (as edited by the user). */
	public void restoreTransportState(Config config) {
		Config copy = new SimpleXMLConfig();
		config.copyTo(copy);
		m_transportState = copy;
	}

	/** Writes the held transport config into config; writes nothing when none is held. */
	public void saveTransportState(Config config) {
		if (m_transportState != null) {
			m_transportState.copyTo(config);
		}
	}
}
