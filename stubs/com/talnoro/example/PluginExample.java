// Example of the host's part in loading the plug-in: not host code, only the steps the host takes.
package com.talnoro.example;

import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.fix.FIXPlugin;

/**
 * Creates the plug-in as the host does, prints its description, and resolves every extension it
 * lists.
 */
public class PluginExample {
	public static void main(String[] args) {
		FIXPlugin plugin = new FIXPlugin();
		System.out.println(plugin.getDescription());
		for (A3Extension extension : plugin.getExtensions()) {
			Object instance = plugin.getInstance(extension.getExtensionID());
			System.out.println(extension.getExtensionPointID() + "  " + extension.getExtensionID() + "  -> "
					+ (instance == null ? "null" : instance.getClass().getName()));
		}
	}
}
