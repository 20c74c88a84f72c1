// Stand-in for the host program's configuration exception.
package com.talnoro.config;

import com.talnoro.utils.throwable.GHException;

/**
 * Thrown when a configuration cannot be read or applied.
 */
public class ConfigException extends GHException {

	private static final long serialVersionUID = 1L;

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
