// Stand-in for the host program's transport interface: only the members this plug-in uses.
package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigException;

/**
 * A configured transport.
 */
public interface Transport {

	/** Restores the transport's settings from the config. */
	void restoreState(Config config) throws ConfigException;
}
