package com.talnoro.fix.applicationmodel.compare;

import com.talnoro.ghTester.applicationmodel.compare.OperationMatcher;
import com.talnoro.ghTester.component.model.MEPProperties;

import java.util.Map;

/**
 * {@link OperationMatcher} implementation for fix transport definitions.
 */
public class FIXOperationMatcher implements OperationMatcher {
	/**
	 * Both directions accept any endpoint, so an operation never fails to match on endpoint
	 * properties.
	 */
	@Override
	public boolean matchesProducerEndpoint(MEPProperties.EndpointGetter endpoint, java.util.Map<String, Object> properties) {
		// endpoints are not compared, every endpoint matches
		return true;
	}

	@Override
	public boolean matchesConsumerEndpoint(MEPProperties.EndpointGetter endpoint, java.util.Map<String, Object> properties) {
		// endpoints are not compared, every endpoint matches
		return true;
	}
}
