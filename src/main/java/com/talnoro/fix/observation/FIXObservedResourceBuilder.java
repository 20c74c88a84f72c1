/*
 * Turns an observed resource, given as a map of string properties, into a FIX transport resource.
 * canWorkWithResource accepts only maps whose type property is "fix". build reads host, port and
 * connection properties and passes them to createResource, which stores the transport settings in
 * a config, creates physical and logical items, binds them and returns the physical item's id.
 */
package com.talnoro.fix.observation;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.recording.RecordingMethod;
import com.ibm.rational.rit.observation.model.AbstractObservationResourceBuilder;

import java.util.Map;

public class FIXObservedResourceBuilder extends AbstractObservationResourceBuilder {

	public boolean canWorkWithResource(final Map<String,String> resource) {
		String forwardingType = resource.get(FIXObservationConstants.PROPERTY_TYPE);
        // A missing type gives null, and "fix".equals(null) is false, so such maps are rejected.
        if("fix".equals(forwardingType)) {
            return true;
        }
        return false;
	}

	public String build(Map<String,String> resource) {
		String host = resource.get(FIXObservationConstants.PROPERTY_HOST);
        String port = resource.get(FIXObservationConstants.PROPERTY_PORT);
        String connectionProps = resource.get(FIXObservationConstants.PROPERTY_CONNECTION_PROPS);
        return createResource("fix_transport", host, port, connectionProps);
	}

	private String createResource(String type, String host, String port, String connectionProps) {
		// For example, host "example" and port "9878" give the name "example:9878".
		String name = host + ":" + port;
		Config config = new SimpleXMLConfig();
		String senderCompID = null;
		String targetCompID = null;
		// connection properties are comma-separated name=value pairs
		if(connectionProps != null) {
			String[] props = connectionProps.split(",");
			for(String prop : props) {
				// Only pairs that split into exactly two parts are used, so "a=b=c" or "flag" is
				// skipped. A later duplicate name overwrites an earlier one.
				String[] nvp = prop.split("=");
				if(nvp.length == 2) {
					String propName = nvp[0].trim();
					String propVal = nvp[1].trim();
					if(FIXObservationConstants.CONNECTION_PROPERTY_SENDER_COMP_ID.equals(propName)) {
						senderCompID = propVal;
					} else if(FIXObservationConstants.CONNECTION_PROPERTY_TARGET_COMP_ID.equals(propName)) {
						targetCompID = propVal;
					}
				}
			}
		}
		FIXTransportConfigProperties properties = new FIXTransportConfigProperties();
		properties.setHost(IDNUtils.encodeHost(host));
		properties.setPort(port);
		if(senderCompID != null) {
			properties.setSenderCompId(senderCompID);
		}
		if(targetCompID != null) {
			properties.setTargetCompId(targetCompID);
		}
		properties.saveState(config);
		config.set("recType", RecordingMethod.PROXY);
		String physicalItemId = createPhysicalTransport(type, config);
		String logicalItemId = createLogicalResource(type, name);
		// Binding needs both ids, so it must follow the creation of both items.
		addBinding(logicalItemId, physicalItemId);
		return physicalItemId;
	}
}
