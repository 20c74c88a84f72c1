package com.talnoro.fix.applicationmodel.compare;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.ghTester.applicationmodel.compare.MatcherUtils;
import com.talnoro.ghTester.applicationmodel.compare.PhysicalResourceMatcher;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.utils.net.IDNUtils;

import java.util.Map;

/**
 * {@link PhysicalResourceMatcher} implementation that compares FIX properties, see 
 * {@link FIXMatcherConstants}. Host and port must match; sender and target comp id must either 
 * be equal or both be absent.
 */
public class FIXPhysicalResourceMatcher implements PhysicalResourceMatcher {
	@Override
	public boolean matches(EditableResource resource, Map<String, Object> resourceProperties) {
		// Only filled and read when the resource is a TransportDefinition.
		Config config = new SimpleXMLConfig(); 
		if (resource instanceof TransportDefinition) {
			// Both hosts pass through the same IDN encoding, so a Unicode host name and its ASCII
			// form compare equal.
			String host = IDNUtils.encodeHost((String) resourceProperties.get(FIXMatcherConstants.PROPERTY_HOST));
			// Property values are cast to String; a value of any other type throws
			// ClassCastException.
			String port = (String) resourceProperties.get(FIXMatcherConstants.PROPERTY_PORT);
			String senderCompID = (String) resourceProperties.get(FIXMatcherConstants.PROPERTY_SENDER_COMP_ID);
			String targetCompID = (String) resourceProperties.get(FIXMatcherConstants.PROPERTY_TARGET_COMP_ID);
			
			((TransportDefinition) resource).saveTransportState(config);
			FIXTransportConfigProperties properties = new FIXTransportConfigProperties(config);
	
			String configuredHost = IDNUtils.encodeHost(properties.getHost());
			String configuredPort = properties.getPort(); 
			
			if (!MatcherUtils.matches(host, configuredHost)) {
				return false;
			}
			if (!MatcherUtils.matches(port, configuredPort)) {
				return false;
			}
			
			// incoming comp ids must equal the configured ones; a missing incoming comp id only
			// matches a missing configured one
			if (senderCompID != null && !senderCompID.equals(properties.getSenderCompId())) {
				return false;
			} else if (senderCompID == null && properties.getSenderCompId() != null) {
				return false;
			}
	
			if (targetCompID != null && !targetCompID.equals(properties.getTargetCompId())) {
				return false;
			} else if (targetCompID == null && properties.getTargetCompId() != null) {
				return false;
			}
	
			return true;
		}
		// A resource that is not a transport definition never matches.
		return false;
	}

}
