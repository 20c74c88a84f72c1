/*
 * Keeps the project's schema provider in step with FIX transport resources. Adding or changing a
 * resource, or changing the environment, rebuilds its schema source from the transport's saved
 * settings. Removing a resource drops its source by ID, whatever its type, while updates ignore
 * any resource whose type is not fix_transport.
 */
package com.talnoro.fix;

import com.talnoro.fix.schema.FIXSchemaSource;
import com.talnoro.fix.transport.FIXConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TagDataStoreConfig;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.project.ProjectTagDataStore;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.project.resourcehandler.ResourceHandler;
import com.talnoro.schema.SchemaProvider;

public class FIXResourceHandler implements ResourceHandler {

	@Override
	public void resourceAdded(EditableResource newResource, SchemaProvider schemaProvider, Project project) {
		updateSchema(newResource, schemaProvider, project);
	}

	@Override
	public void resourceChanged(EditableResource newResource, SchemaProvider schemaProvider, Project project) {
		updateSchema(newResource, schemaProvider, project);
	}

	@Override
	public void resourceRemoved(String id, String type, SchemaProvider schemaProvider, Project project) {
		schemaProvider.removeSource(id);
	}

	@Override
	public void environmentChanged(EditableResource newResource, SchemaProvider schemaProvider, Project project) {
		updateSchema(newResource, schemaProvider, project);
	}
	
	private boolean isFIXTransport(EditableResource resource) {
		return resource.getType().equals("fix_transport"); //$NON-NLS-1$
	}

	private void updateSchema(EditableResource resource, SchemaProvider schemaProvider, 
			Project project) {
		
		if (isFIXTransport(resource)) {
			// The cast depends on the type check above: a fix_transport resource that is not a
			// TransportDefinition throws ClassCastException here.
			TransportDefinition transportDefinition = (TransportDefinition) resource;
			ProjectTagDataStore ptds = new ProjectTagDataStore(project);
			TagDataStoreConfig cfg = new TagDataStoreConfig(ptds);

			// The transport writes its state into a config backed by the project tag store.
			// FIXConfig reads it before both stores are disposed.
			transportDefinition.saveTransportState(cfg);
			
			FIXConfig fc = new FIXConfig(cfg);
			cfg.dispose();
			ptds.dispose();

			// The old schema is removed under the resource ID before a source is added with that
			// ID. Each update therefore installs a source built from the current application
			// version and dictionary URI.
			schemaProvider.removeSchema(resource.getID() );
			schemaProvider.addSource(new FIXSchemaSource(resource.getID(), fc.getVersion().getAppVersion(), fc.getApplicationDictionaryURI()));
		}

	}
}
