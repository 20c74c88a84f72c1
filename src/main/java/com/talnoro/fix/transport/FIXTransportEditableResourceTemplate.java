/*
 * Registers the FIX transport as an editable resource of type "fix_transport". create makes a
 * fresh instance for another project that shares this one's transport template.
 */
package com.talnoro.fix.transport;

import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.project.core.Project;

public class FIXTransportEditableResourceTemplate extends TransportDefinition {
	
    private static final long serialVersionUID = 1L;
	public static final String        TEMPLATE_TYPE = "fix_transport";

	public FIXTransportEditableResourceTemplate(Project project, TransportTemplate tt) {
		super(project, tt);
	}

	public EditableResource create(Project project) {
		// Reuses the same TransportTemplate rather than building a new one.
		return new FIXTransportEditableResourceTemplate(project, getTransportTemplate());
	}

	@Override
	public String getType() {
		return TEMPLATE_TYPE;
	}
	
}
