// Stand-in for the host program's date helper: only the member this plug-in calls.
package com.talnoro.utils;

import java.util.Date;

/**
 * Date helpers.
 */
public class GHDate {

	private GHDate() {
	}

	/** @return a date-time holding the current instant */
	public static Date createDateTime() {
		return new Date();
	}
}
