// Stand-in for the host program's TCP routing rule contributor base: only the members this plug-in overrides.
package com.talnoro.a3.ipsocket.utils;

import com.greenhat.vie.comms.proxy.Proxy;
import com.talnoro.a3.a3core.ActivityContributionResult;
import com.talnoro.a3.a3core.ProxyRoutingRuleTransportContributor;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.config.Config;

/**
 * Base class of the routing rule contributors for TCP based transports.
 */
public abstract class AbstractProxyRoutingRuleTcpContributor implements ProxyRoutingRuleTransportContributor {

	/** @return where the proxy routes the transport's traffic */
	public abstract ActivityContributionResult getActivity(Transport transport)
			throws ProxyRoutingRuleTransportContributor.ContributionException;

	/** @return the condition that picks the transport's connections */
	public abstract Proxy.Condition getCondition(Transport transport, Config subscribeConfig);
}
