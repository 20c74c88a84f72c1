// Stand-in for the host program's routing activity result: holds the address a routing rule points at.
package com.talnoro.a3.a3core;

/**
 * A routing activity: traffic is routed to this host and port.
 */
public class ActivityContributionResult {

	private final String m_host;
	private final int m_port;

	public ActivityContributionResult(String host, int port) {
		m_host = host;
		m_port = port;
	}

	public String getHost() {
		return m_host;
	}

	public int getPort() {
		return m_port;
	}
}
