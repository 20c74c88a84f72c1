// Stand-in for the host program's GUI utilities: only the members this plug-in uses.
package com.talnoro.utils.genericGUI;

import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

public final class GeneralGUIUtils {

	private GeneralGUIUtils() {
	}

	/**
	 * Loads an icon from the class path resource at path; null when there is no such resource.
	 * The bundle id is not needed outside the host's plug-in container.
	 */
	public static ImageIcon getIcon(String bundleId, String path) {
		if (path == null) {
			return null;
		}
		String resource = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		URL url = loader == null ? null : loader.getResource(resource);
		if (url == null) {
			url = GeneralGUIUtils.class.getClassLoader().getResource(resource);
		}
		return url == null ? null : new ImageIcon(url);
	}

	public static Border emptyBorder() {
		return BorderFactory.createEmptyBorder();
	}
}
