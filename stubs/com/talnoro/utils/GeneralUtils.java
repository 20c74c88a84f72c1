// Stand-in for the host program's general helpers: only the member this plug-in calls.
package com.talnoro.utils;

import java.net.URL;

/**
 * General helpers.
 */
public class GeneralUtils {

	private GeneralUtils() {
	}

	/**
	 * Outside a plug-in container every bundle shares the class path, so the bundle ID only names
	 * the owner.
	 *
	 * @return the class-path URL of the resource at path, or null when there is none
	 */
	public static URL getResourceURL(String bundleId, String path) {
		if (path == null) {
			return null;
		}
		String name = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader == null ? null : loader.getResource(name);
		if (url == null) {
			url = GeneralUtils.class.getClassLoader().getResource(name);
		}
		return url;
	}
}
