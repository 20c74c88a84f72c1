// Stand-in for the host program's raw IP transport template: only the members this plug-in uses.
package com.talnoro.a3.ipsocket;

import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

/**
 * Creates IP transports.
 */
public class IPTransportTemplate implements TransportTemplate {

	/** @return a new IPTransport restored from the config */
	public Transport create(Config config) throws GHException {
		IPTransport transport = new IPTransport();
		transport.restoreState(config);
		return transport;
	}
}
