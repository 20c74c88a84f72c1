// Stand-in for the host program's plug-in base class: only the members this plug-in overrides.
package com.talnoro.a3.plugins;

/**
 * A plug-in the host loads. The host resolves each extension listed by getExtensions() through
 * getInstance(id).
 */
public abstract class A3Plugin {

	public abstract String getDescription();

	public abstract Iterable<A3Extension> getExtensions();

	public abstract Object getInstance(String extensionID);
}
