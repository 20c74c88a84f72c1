// Stand-in for the host program's licence check: only the member this plug-in calls.
package com.talnoro.licence;

/**
 * Licensed features. This stand-in holds no licence, so it refuses every feature.
 */
public class ApplicationFeatures {

	private ApplicationFeatures() {
	}

	/** @return false: FIX 5.0 is not licensed here */
	public static boolean isFIX5Available() {
		return false;
	}
}
