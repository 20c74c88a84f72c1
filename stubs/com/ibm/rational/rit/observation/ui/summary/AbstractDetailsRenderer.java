// Stand-in for the host program's observation details renderer base: only the members this plug-in implements.
package com.ibm.rational.rit.observation.ui.summary;

import com.ibm.rational.rit.observation.model.ObservationResource;
import com.ibm.rational.rit.observation.model.ObservationResourceInvocation;

import javax.swing.ImageIcon;

/**
 * Texts and icon shown for an observed resource of one type.
 */
public abstract class AbstractDetailsRenderer implements ObservationResourceRenderer {

	public abstract String getResourceType();

	protected abstract String getMessage(ObservationResource resource);

	public abstract String getDescriptionForResource(ObservationResource resource);

	public abstract String getDescriptionForInvocation(ObservationResource resource, ObservationResourceInvocation invocation);

	public abstract ImageIcon getIcon();
}
