// Stand-in for the host program's routing rule endpoint helpers: only the members this plug-in calls.
package com.talnoro.a3.a3core;

/**
 * Applies the environment's routing rules to an endpoint. The stand-in has no rules, so host and
 * port come back unchanged.
 */
public final class ProxyRoutingRuleEndpointUtils {

	private ProxyRoutingRuleEndpointUtils() {
	}

	public static String getSystemEnvironmentRuleHost(String hostAddress) {
		return hostAddress;
	}

	public static int getSystemEnvironmentRulePortMapping(int port) {
		return port;
	}
}
