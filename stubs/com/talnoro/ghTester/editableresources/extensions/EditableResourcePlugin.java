// Stand-in for the host program's editable resource extension: only the members this plug-in calls, plus getters.
package com.talnoro.ghTester.editableresources.extensions;

import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.SchemaTypeDescriptor;

/**
 * Registers a resource template (a transport or a schema source) with its file extension.
 */
public class EditableResourcePlugin {

	public static final String EXTENSION_POINT_ID = "com.talnoro.ghTester.editableResource"; //$NON-NLS-1$

	private final EditableResource m_template;
	private final SchemaTypeDescriptor m_descriptor;
	private final String m_fileExtension;

	private EditableResourcePlugin(EditableResource template, SchemaTypeDescriptor descriptor, String fileExtension) {
		m_template = template;
		m_descriptor = descriptor;
		m_fileExtension = fileExtension;
	}

	public static EditableResourcePlugin createPluginTransport(TransportDefinition template, String fileExtension) {
		return new EditableResourcePlugin(template, null, fileExtension);
	}

	public static EditableResourcePlugin createPluginSchema(SchemaSourceDefinition template, SchemaTypeDescriptor descriptor, String fileExtension) {
		return new EditableResourcePlugin(template, descriptor, fileExtension);
	}

	/** The template the host creates resources from. */
	public EditableResource getTemplate() {
		return m_template;
	}
}
