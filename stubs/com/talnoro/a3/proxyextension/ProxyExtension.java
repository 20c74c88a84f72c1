// Stand-in for the host program's proxy extension types: holder of two parameter types only.
package com.talnoro.a3.proxyextension;

/**
 * Holder of the proxy settings types passed to schema source factories.
 */
public final class ProxyExtension {

	private ProxyExtension() {
	}

	/** A proxy definition for fetching schemas. */
	public interface ProxyDefinition {
	}

	/** A panel editing proxy settings. */
	public interface ProxySettingsPanel {
	}
}
