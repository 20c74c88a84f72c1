package com.talnoro.fix.transport;

/**
 * The FIXLoggingType enumeration specifies values for controlling the log messages output by a FIX connection.
 *
 */
public enum FIXLoggingType {
	
	/** Enable log messages output to a set of files. */
	FILE,
	/** Disable log messages output by the FIX connection. */
	NONE
}
