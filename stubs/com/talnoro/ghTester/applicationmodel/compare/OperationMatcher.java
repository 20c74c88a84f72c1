// Stand-in for the host program's operation matcher: only the members this plug-in implements.
package com.talnoro.ghTester.applicationmodel.compare;

import com.talnoro.ghTester.component.model.MEPProperties;

import java.util.Map;

public interface OperationMatcher {

	boolean matchesProducerEndpoint(MEPProperties.EndpointGetter endpoint, Map<String, Object> properties);

	boolean matchesConsumerEndpoint(MEPProperties.EndpointGetter endpoint, Map<String, Object> properties);
}
