/*
 * Turns an observed FIX connection into application model items and matcher properties.
 * buildInternal reads the host, the port and the comma-separated connection properties. It writes
 * them as FIX transport settings into a new XML config marked as proxy-recorded, and asks the base
 * class to create the logical and physical resources. It then adds one operation under the logical
 * item for each selected invocation. The remaining overrides set the FIX formatter on an
 * operation's endpoints and expose the host, the port and the two CompIDs as matcher properties.
 * The two parsing loops must stay identical so that building and matching read the connection
 * properties the same way.
 */
package com.talnoro.fix.observation;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.ghTester.component.model.MEPProperties;
import com.talnoro.ghTester.component.model.MessagingOperationDefinition;
import com.talnoro.utils.PairValue;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.recording.RecordingMethod;
import com.ibm.rational.rit.observation.model.AbstractObservationModeller;
import com.ibm.rational.rit.observation.model.ObservationResource;
import com.ibm.rational.rit.observation.model.ObservationResourceInvocation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FIXObservationModeller extends AbstractObservationModeller {

    @Override
    public boolean canWorkWithResource(final ObservationResource resource) {
        // Uses the same fix check as FIXDetailsRendererFactory, so any resource this modeller
        // accepts also gets the FIX renderer.
        final String forwardingType = (String) resource.get(FIXObservationConstants.PROPERTY_TYPE);
        if ("fix".equals(forwardingType)) {
            return true;
        }
        return false;
    }

    @Override
    protected void buildInternal(final ObservationResource resource, String description) {

        final String host = (String) resource.get(FIXObservationConstants.PROPERTY_HOST);
        final String port = (String) resource.get(FIXObservationConstants.PROPERTY_PORT);
        final String connectionProps = (String) resource.get(FIXObservationConstants.PROPERTY_CONNECTION_PROPS);

        // The display name is the host and port separated by a space, for example fixhost 9876. A
        // missing value appears as null.
        final String name= host + " " + port;

        final Config config = new SimpleXMLConfig();

        String senderCompID = null;
        String targetCompID = null;

        if (connectionProps != null) {
            // For SenderCompID=CLIENT1, TargetCompID=BROKER, the loop sets senderCompID to CLIENT1
            // and targetCompID to BROKER; the second pair's leading space is removed by trim.
            final String[] props = connectionProps.split(",");
            for (final String prop : props) {
                final String[] nvp = prop.split("=");
                // Pairs that do not split into exactly two parts are skipped. SenderCompID= loses
                // its trailing empty string and gives one part, and A=b=c gives three. If a name
                // is repeated, its last value wins.
                if (nvp.length == 2) {
                    final String propName = nvp[0].trim();
                    final String propVal = nvp[1].trim();
                    if (FIXObservationConstants.CONNECTION_PROPERTY_SENDER_COMP_ID.equals(propName)) {
                        senderCompID = propVal;
                    } else if (FIXObservationConstants.CONNECTION_PROPERTY_TARGET_COMP_ID.equals(propName)) {
                        targetCompID = propVal;
                    }
                }
            }
        }

        final FIXTransportConfigProperties properties = new FIXTransportConfigProperties();
        // The host is encoded through IDNUtils before it is stored, whereas
        // convertResourceToMatcherProperties puts the raw host.
        properties.setHost(IDNUtils.encodeHost(host));
        properties.setPort(port);

        // The setters are called only for IDs that were found, so otherwise the properties keep
        // their own values.
        if (senderCompID != null) {
            properties.setSenderCompId(senderCompID);
        }
        if (targetCompID != null) {
            properties.setTargetCompId(targetCompID);
        }
        // Writes the transport settings into config. The config then also receives recType and is
        // passed to the base class together with the name and the description.
        properties.saveState(config);

        config.set("recType", RecordingMethod.PROXY);

        // create the Application Model Items

        final PairValue<String, String> ids = createLogicalAndPhysicalResourcesAsNecessary(resource, name, config, description);
        // The first value of the returned pair becomes the parent id for every operation created
        // below.
        final String logicalItemId=ids.getFirst();

        for (final ObservationResourceInvocation invocation : resource.getInvocations().elementSet()) {
            // Unselected invocations get no operation. Each selected one gets the same
            // FIXObservedResourceBuilder_fixOperation name and the same description.
            if ( invocation.isSelected() ) {
                createOperationAsNecessary(resource, invocation, GHMessages.FIXObservedResourceBuilder_fixOperation, logicalItemId, description);
            }
        }
    }

    @Override
    public String getInfrastructureType(final ObservationResource resource) {
        // Ignores the resource and returns the one type that getInfrastructureTypes lists.
        return "fix_transport";
    }

    @Override
    public Set<String> getInfrastructureTypes() {
        return Collections.singleton("fix_transport"); //$NON-NLS-1$
    }

    @Override
    protected void addTransportSpecificSettingsToOperation(final ObservationResource resource, final ObservationResourceInvocation invocation, final MessagingOperationDefinition operation) {

        // Endpoint setter index 0 on both the test side and the stub side gets the same FIX
        // formatter ID.
        final MEPProperties.EndpointSetter testES = operation.getProperties().getTestEndpointSetter(0);
        testES.setFormatterID("com.talnoro.FIX");

        final MEPProperties.EndpointSetter stubES = operation.getProperties().getStubEndpointSetter(0);
        stubES.setFormatterID("com.talnoro.FIX");
    }

    @Override
    protected Map<String, Object> convertResourceToMatcherProperties(final ObservationResource resource) {
        final Map<String, Object> props = new HashMap<String, Object>();

        final String host = (String) resource.get(FIXObservationConstants.PROPERTY_HOST);
        final String port = (String) resource.get(FIXObservationConstants.PROPERTY_PORT);

        // Unlike buildInternal, the host is stored as read, without IDN encoding.
        props.put("host", host);
        props.put("port", port);

        final String connectionProps = (String) resource.get(FIXObservationConstants.PROPERTY_CONNECTION_PROPS);

        String senderCompID = null;
        String targetCompID = null;

        // Same parsing as in buildInternal. Keep the two in step so that matching sees the CompIDs
        // the model was built with.
        if (connectionProps != null) {
            final String[] conProps = connectionProps.split(",");
            for (final String prop : conProps) {
                final String[] nvp = prop.split("=");
                if (nvp.length == 2) {
                    final String propName = nvp[0].trim();
                    final String propVal = nvp[1].trim();
                    if (FIXObservationConstants.CONNECTION_PROPERTY_SENDER_COMP_ID.equals(propName)) {
                        senderCompID = propVal;
                    } else if (FIXObservationConstants.CONNECTION_PROPERTY_TARGET_COMP_ID.equals(propName)) {
                        targetCompID = propVal;
                    }
                }
            }
        }

        // Both keys are put even when not found, with a null value. The returned map therefore
        // always holds host, port, senderCompID and targetCompID.
        props.put("senderCompID", senderCompID);
        props.put("targetCompID", targetCompID);

        return props;
    }

    @Override
    protected Map<String, Object> convertInvocationToMatcherProperties(final ObservationResource resource, final ObservationResourceInvocation invocation) {
        // A fresh empty map, so invocations add no matcher properties beyond the resource's own.
        return new HashMap<String, Object>();
    }

}
