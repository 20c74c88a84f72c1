// Stand-in for the host program's resource handler: only the members this plug-in implements.
package com.talnoro.ghTester.project.resourcehandler;

import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.SchemaProvider;

public interface ResourceHandler {

	void resourceAdded(EditableResource newResource, SchemaProvider schemaProvider, Project project);

	void resourceChanged(EditableResource newResource, SchemaProvider schemaProvider, Project project);

	void resourceRemoved(String id, String type, SchemaProvider schemaProvider, Project project);

	void environmentChanged(EditableResource newResource, SchemaProvider schemaProvider, Project project);
}
