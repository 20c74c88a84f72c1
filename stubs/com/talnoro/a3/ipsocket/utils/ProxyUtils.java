// Stand-in for the host program's proxy rule helpers: only the members this plug-in calls.
package com.talnoro.a3.ipsocket.utils;

import com.greenhat.vie.comms.proxy.Proxy;
import com.talnoro.a3.a3core.ActivityContributionResult;

/**
 * Builds routing activities and connection conditions.
 */
public final class ProxyUtils {

	/** Connection property holding the host of a connection. */
	private static final String HOST_PROPERTY = "host";
	/** Connection property holding the port of a connection. */
	private static final String PORT_PROPERTY = "port";

	private ProxyUtils() {
	}

	/** @return an activity routing to the host and port */
	public static ActivityContributionResult buildRoutingActivity(String host, int port) {
		return new ActivityContributionResult(host, port);
	}

	/** @return host = host AND port = port, as connection property conditions */
	public static Proxy.Condition buildCondition(String host, int port) {
		return Proxy.Condition.newBuilder()
				.setType(Proxy.Condition.Type.AND)
				.setFirstCondition(propertyCondition(HOST_PROPERTY, host))
				.setSecondCondition(propertyCondition(PORT_PROPERTY, String.valueOf(port)))
				.build();
	}

	private static Proxy.Condition propertyCondition(String name, String value) {
		return Proxy.Condition.newBuilder()
				.setType(Proxy.Condition.Type.CONNECTION_PROPERTY)
				.setPropertyName(name)
				.setStringCondition(value)
				.build();
	}
}
