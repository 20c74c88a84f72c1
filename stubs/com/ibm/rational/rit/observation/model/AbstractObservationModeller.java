// Stand-in for the host program's observation modeller base: only the members this plug-in calls.
package com.ibm.rational.rit.observation.model;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.component.model.MEPProperties;
import com.talnoro.ghTester.component.model.MessagingOperationDefinition;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.utils.PairValue;

import java.util.Map;
import java.util.Set;

/**
 * Models an observed resource as application model items (logical resource, physical transport,
 * binding and operations) in the project given by {@link #setProject(Project)}.
 */
public abstract class AbstractObservationModeller {

	private Project m_project;

	/** The project the created items go to (extra member: the host sets it, tests too). */
	public void setProject(Project project) {
		m_project = project;
	}

	public Project getProject() {
		return m_project;
	}

	/**
	 * Host entry (extra member): models the resource through {@link #buildInternal}.
	 *
	 * @throws IllegalArgumentException when this modeller cannot work with the resource
	 */
	public void build(ObservationResource resource, String description) {
		if (!canWorkWithResource(resource)) {
			throw new IllegalArgumentException("Resource not supported by this modeller"); //$NON-NLS-1$
		}
		buildInternal(resource, description);
	}

	/** Host entry (extra member) for {@link #convertResourceToMatcherProperties}. */
	public Map<String, Object> getResourceMatcherProperties(ObservationResource resource) {
		return convertResourceToMatcherProperties(resource);
	}

	public abstract boolean canWorkWithResource(ObservationResource resource);

	protected abstract void buildInternal(ObservationResource resource, String description);

	public abstract String getInfrastructureType(ObservationResource resource);

	public abstract Set<String> getInfrastructureTypes();

	protected abstract void addTransportSpecificSettingsToOperation(ObservationResource resource, ObservationResourceInvocation invocation, MessagingOperationDefinition operation);

	protected abstract Map<String, Object> convertResourceToMatcherProperties(ObservationResource resource);

	protected abstract Map<String, Object> convertInvocationToMatcherProperties(ObservationResource resource, ObservationResourceInvocation invocation);

	/**
	 * Finds the logical resource of the resource's infrastructure type with this name that is bound
	 * to a physical item, or else creates a physical transport holding a copy of the config, a
	 * logical resource with the name, and their binding.
	 *
	 * @return the pair (logical item ID, physical item ID)
	 */
	protected PairValue<String, String> createLogicalAndPhysicalResourcesAsNecessary(ObservationResource resource, String name, Config config, String description) {
		Project project = requireProject();
		String type = getInfrastructureType(resource);
		for (Project.Item item : project.getItems()) {
			if (type.equals(item.getType()) && name != null && name.equals(item.getName())) {
				Project.Item physical = project.getPhysicalItem(item.getID());
				if (physical != null) {
					return PairValue.of(item.getID(), physical.getID());
				}
			}
		}
		Config copy = new SimpleXMLConfig();
		config.copyTo(copy);
		String physicalId = project.addItem(type, null, copy, description);
		String logicalId = project.addItem(type, name, null, description);
		project.addBinding(logicalId, physicalId);
		return PairValue.of(logicalId, physicalId);
	}

	/**
	 * Finds the operation with this name on the logical item, or else creates it: its test and stub
	 * endpoints 0 use the logical item as transport, then the subclass adds its settings.
	 */
	protected MessagingOperationDefinition createOperationAsNecessary(ObservationResource resource, ObservationResourceInvocation invocation, String operationName, String logicalItemId, String description) {
		Project project = requireProject();
		for (MessagingOperationDefinition operation : project.getOperations()) {
			if (operation.getName().equals(operationName) && logicalItemId.equals(operation.getProperties().getTestEndpointGetter(0).getTransportID())) {
				return operation;
			}
		}
		MessagingOperationDefinition operation = new MessagingOperationDefinition(operationName);
		MEPProperties properties = operation.getProperties();
		properties.getTestEndpointSetter(0).setTransportID(logicalItemId);
		properties.getStubEndpointSetter(0).setTransportID(logicalItemId);
		addTransportSpecificSettingsToOperation(resource, invocation, operation);
		project.addOperation(operation);
		return operation;
	}

	private Project requireProject() {
		if (m_project == null) {
			throw new IllegalStateException("No project set"); //$NON-NLS-1$
		}
		return m_project;
	}
}
