// Stand-in for the host program's internationalised host name helpers: only the members this plug-in calls.
package com.talnoro.utils.net;

import java.net.IDN;

/**
 * Converts host names between their Unicode and ASCII (Punycode) forms with java.net.IDN.
 */
public class IDNUtils {

	private IDNUtils() {
	}

	/**
	 * @return the ASCII form of host (an ASCII host is returned as it is), the host unchanged when
	 *         it cannot be converted, or null for null
	 */
	public static String encodeHost(String host) {
		if (host == null) {
			return null;
		}
		try {
			return IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
		} catch (IllegalArgumentException e) {
			return host;
		}
	}

	/**
	 * @return the Unicode form of host, the host unchanged when it cannot be converted, or null
	 *         for null
	 */
	public static String decodeHost(String host) {
		if (host == null) {
			return null;
		}
		try {
			return IDN.toUnicode(host, IDN.ALLOW_UNASSIGNED);
		} catch (IllegalArgumentException e) {
			return host;
		}
	}
}
