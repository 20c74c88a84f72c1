/*
 * Supplies the summary message, descriptions and icon shown for an observed FIX resource. Both the
 * message and the resource description are built from the resource's host and port properties.
 */
package com.talnoro.fix.observation;

import com.talnoro.fix.nls.GHMessages;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;
import com.ibm.rational.rit.observation.model.ObservationResource;
import com.ibm.rational.rit.observation.model.ObservationResourceInvocation;
import com.ibm.rational.rit.observation.ui.summary.AbstractDetailsRenderer;

import java.text.MessageFormat;

import javax.swing.ImageIcon;

public class FIXDetailsRenderer extends AbstractDetailsRenderer {

    @Override
    public String getResourceType() {
        // The type URI is the TCP intercept namespace, which also prefixes the property keys in
        // FIXObservationConstants, rather than a FIX-specific value.
        return "http://jazz.net/ns/qm/rtcp/intercept/tcp#"; //$NON-NLS-1$
    }

    @Override
    protected String getMessage(final ObservationResource resource) {
        // For host fixhost and port 9876, the pattern receives the single argument fixhost:9876.
        return MessageFormat.format(GHMessages.FIXDetailsRenderer_requestsObserved,
                        ((String) resource.get(FIXObservationConstants.PROPERTY_HOST)) + ":" + ((String) resource.get(FIXObservationConstants.PROPERTY_PORT)));                  //$NON-NLS-1$
    }

    @Override
    public String getDescriptionForResource(final ObservationResource resource) {
        return ((String) resource.get(FIXObservationConstants.PROPERTY_HOST)) + ":" + ((String) resource.get(FIXObservationConstants.PROPERTY_PORT));  //$NON-NLS-1$
    }

    @Override
    public String getDescriptionForInvocation(final ObservationResource resource, final ObservationResourceInvocation invocation) {
        // Every invocation gets the same fixed text; neither argument is read.
        return GHMessages.FIXDetailsRenderer_fixRequest;
    }

    @Override
    public ImageIcon getIcon() {
        // Loads the 32x32 endpoint image from the com.talnoro.fix plug-in.
        return GeneralGUIUtils.getIcon("com.talnoro.fix", "fix/32x32_fixendpoint.png");
    }
}
