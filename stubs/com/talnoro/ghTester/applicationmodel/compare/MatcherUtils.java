// Stand-in for the host program's matcher helpers: only the members this plug-in calls.
package com.talnoro.ghTester.applicationmodel.compare;

public class MatcherUtils {

	private MatcherUtils() {
	}

	/** True when both are null or they are equal. */
	public static boolean matches(String a, String b) {
		if (a == null) {
			return b == null;
		}
		return a.equals(b);
	}
}
