// Stand-in for the host program's calling context: only the members this plug-in uses.
package com.talnoro.a3.a3core;

/**
 * What the host passes with each transport call: the context the call works on.
 */
public class CallingContext {

	private final TransportContext m_transportContext;

	public CallingContext(TransportContext transportContext) {
		m_transportContext = transportContext;
	}

	public TransportContext getTransportContext() {
		return m_transportContext;
	}
}
