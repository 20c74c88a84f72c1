// Stand-in for the host program's transport template interface: only the members this plug-in uses.
package com.talnoro.a3.a3core;

/**
 * A kind of transport that the host can create from a config.
 */
public interface TransportTemplate {

	/** Extension point under which plug-ins register transport templates. */
	String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.transportTemplate";

	/** Features a transport template may support. */
	enum Feature {
		CONSUMER,
		PRODUCER,
		SESSION_BASED,
		PUBLISH_TO_DOCKER
	}
}
