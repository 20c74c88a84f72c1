// Stand-in for the host program's general checked exception: only the constructors this plug-in calls.
package com.talnoro.utils.throwable;

/**
 * The host's base checked exception.
 */
public class GHException extends Exception {

	private static final long serialVersionUID = 1L;

	public GHException(String message) {
		super(message);
	}

	public GHException(String message, Throwable cause) {
		super(message, cause);
	}

	public GHException(Throwable cause) {
		super(cause);
	}
}
