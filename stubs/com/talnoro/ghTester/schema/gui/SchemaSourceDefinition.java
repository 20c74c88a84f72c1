// Stand-in for the host program's schema source resource: only the members this plug-in uses.
package com.talnoro.ghTester.schema.gui;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.factory.swing.SchemaSourceFactory;

/**
 * A schema source resource of a project: the factory of its schema type and the saved state of
 * its schema source.
 */
public class SchemaSourceDefinition extends EditableResource {

	private static final long serialVersionUID = 1L;

	private static final String TYPE = "schema_source";

	private final SchemaSourceFactory m_factory;
	private final SimpleXMLConfig m_sourceState = new SimpleXMLConfig();

	public SchemaSourceDefinition(Project project, SchemaSourceFactory factory) {
		super(project);
		m_factory = factory;
	}

	public SchemaSourceFactory getSchemaSourceFactory() {
		return m_factory;
	}

	@Override
	public SchemaSourceDefinition create(Project project) {
		return new SchemaSourceDefinition(project, m_factory);
	}

	@Override
	public String getType() {
		return TYPE;
	}

	public ResourceViewer<SchemaSourceDefinition> getResourceViewer() {
		return new SchemaSourceEditor(this);
	}

	/**
	 * Copies the saved schema source state into the given config.
	 */
	public void saveSchemaSourceState(Config config) {
		m_sourceState.copyTo(config);
	}

	/**
	 * Keeps a copy of the given schema source state, as the host does when it loads a saved
	 * resource.
	 */
	public void restoreSchemaSourceState(Config config) {
		config.copyTo(m_sourceState);
	}
}
