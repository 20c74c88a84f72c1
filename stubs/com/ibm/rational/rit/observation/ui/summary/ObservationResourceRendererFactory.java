// Stand-in for the host program's observation summary renderer factory: only the members this plug-in implements.
package com.ibm.rational.rit.observation.ui.summary;

import com.ibm.rational.rit.observation.model.ObservationResource;

public interface ObservationResourceRendererFactory {

	boolean canWorkWithResource(ObservationResource resource);

	ObservationResourceRenderer getRenderer();
}
