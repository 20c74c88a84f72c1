/*
 * Hands out a FIXDetailsRenderer for observed resources whose type property is exactly fix.
 */
package com.talnoro.fix.observation;

import com.ibm.rational.rit.observation.model.ObservationResource;
import com.ibm.rational.rit.observation.ui.summary.ObservationResourceRenderer;
import com.ibm.rational.rit.observation.ui.summary.ObservationResourceRendererFactory;

public class FIXDetailsRendererFactory implements ObservationResourceRendererFactory {

    @Override
    public boolean canWorkWithResource(final ObservationResource resource) {
        final String forwardingType = (String) resource.get(FIXObservationConstants.PROPERTY_TYPE);
        // Comparing from the literal means a resource with no type property yields false instead
        // of throwing. The match is case-sensitive, so FIX is not accepted.
        if ("fix".equals(forwardingType)) {
            return true;
        }
        return false;
    }

    @Override
    public ObservationResourceRenderer getRenderer() {
        // A new renderer is created on each call; FIXDetailsRenderer holds no fields of its own.
        return new FIXDetailsRenderer();
    }

}
