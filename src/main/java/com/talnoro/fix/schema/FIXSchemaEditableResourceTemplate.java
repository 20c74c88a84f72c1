/*
 * Schema source definition that pairs a project with a FIX schema source factory and opens
 * FIXSchemaSourceEditor as its viewer; create makes a copy for another project with the same
 * factory, and getType reports the fix_schema tag.
 */
package com.talnoro.fix.schema;

import com.talnoro.fix.gui.FIXSchemaSourceEditor;
import com.talnoro.ghTester.gui.resourceviewer.ResourceViewer;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.schema.gui.SchemaSourceDefinition;
import com.talnoro.schema.factory.swing.SchemaSourceFactory;

public class FIXSchemaEditableResourceTemplate extends SchemaSourceDefinition {

	public static final String TEMPLATE_TYPE = "fix_schema";

	public FIXSchemaEditableResourceTemplate(Project project, SchemaSourceFactory template) {
		super(project, template);
	}

	@Override
	public SchemaSourceDefinition create(Project project) {
		try {
			return new FIXSchemaEditableResourceTemplate(project, getSchemaSourceFactory());
		}
		catch (Throwable t) {
			// Any failure while constructing the copy is printed, and create then returns null
			// instead of throwing.
			t.printStackTrace();
		}

		return null;
	}

	@Override
	public String getType() {
		return TEMPLATE_TYPE;
	}

	@Override
	public ResourceViewer<SchemaSourceDefinition> getResourceViewer() {
		return new FIXSchemaSourceEditor(this);
	}

}
