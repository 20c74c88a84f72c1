// Stand-in for the host program's routing rule contributor interface: only the members this plug-in uses.
package com.talnoro.a3.a3core;

/**
 * Contributes proxy routing rules for a kind of transport.
 */
public interface ProxyRoutingRuleTransportContributor {

	/** Thrown when a contribution cannot be made. */
	class ContributionException extends Exception {

		private static final long serialVersionUID = 1L;

		public ContributionException(String message) {
			super(message);
		}
	}
}
