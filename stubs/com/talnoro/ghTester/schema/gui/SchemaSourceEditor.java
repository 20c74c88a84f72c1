// Stand-in for the host program's schema source editor: only the members this plug-in uses.
package com.talnoro.ghTester.schema.gui;

import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.schema.factory.swing.SchemaSourceFactory;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;
import com.talnoro.tags.TagSupport;

import javax.swing.JPanel;

/**
 * Shows a schema source definition's settings and notes when its panel reports a change.
 */
public class SchemaSourceEditor implements ResourceViewer<SchemaSourceDefinition>, A3GUIPaneListener {

	private final SchemaSourceDefinition m_definition;
	private boolean m_panelCreated;
	private SchemaSourcePanel m_panel;
	private JPanel m_source;
	private boolean m_dirty;
	private int m_eventCount;

	public SchemaSourceEditor(SchemaSourceDefinition definition) {
		m_definition = definition;
	}

	public SchemaSourceDefinition getResource() {
		return m_definition;
	}

	/**
	 * The panel from the definition's factory, made on the first call; null without a factory.
	 */
	public SchemaSourcePanel getSchemaSourcePanel() {
		if (!m_panelCreated) {
			m_panelCreated = true;
			SchemaSourceFactory factory = m_definition.getSchemaSourceFactory();
			if (factory != null) {
				m_panel = factory.getSchemaSourcePanel(new TagSupport(), null, null, null, null, null);
			}
		}
		return m_panel;
	}

	/**
	 * The source settings component; an empty panel in the base.
	 */
	protected JPanel getJpSource() {
		return new JPanel();
	}

	/**
	 * What the host shows: the source settings component, built on the first call.
	 */
	public JPanel getComponent() {
		if (m_source == null) {
			m_source = getJpSource();
		}
		return m_source;
	}

	@Override
	public void paneChanged(A3GUIPaneEvent event) {
		m_dirty = true;
		m_eventCount++;
	}

	public boolean isDirty() {
		return m_dirty;
	}
}
