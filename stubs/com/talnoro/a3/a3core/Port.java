// Stand-in for the host program's port value: only the members this plug-in uses.
package com.talnoro.a3.a3core;

import java.util.Objects;

/**
 * A protocol and a port number.
 */
public final class Port {

	/** The IP protocol of a port. */
	public enum IpProtocol {
		TCP
	}

	private final IpProtocol m_protocol;
	private final int m_port;

	private Port(IpProtocol protocol, int port) {
		m_protocol = protocol;
		m_port = port;
	}

	/**
	 * @param port the port number as text
	 * @throws NumberFormatException when the text is not a number
	 */
	public static Port valueOf(IpProtocol protocol, String port) {
		return new Port(protocol, Integer.parseInt(port.trim()));
	}

	public int getPort() {
		return m_port;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Port)) {
			return false;
		}
		Port other = (Port) obj;
		return m_protocol == other.m_protocol && m_port == other.m_port;
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_protocol, m_port);
	}

	@Override
	public String toString() {
		return m_protocol + ":" + m_port;
	}
}
