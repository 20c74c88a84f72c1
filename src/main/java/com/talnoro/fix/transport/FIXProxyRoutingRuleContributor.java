/*
 * Supplies proxy routing details for a FIX transport. getActivity builds a routing activity aimed
 * at this machine's bind address and the mapped form of the configured port. getCondition builds a
 * proxy match condition on the configured host and port, narrowed by the comp IDs of the first
 * configured session when one exists. Both methods cast the transport to FIXTransport and parse
 * the port from its FIX config.
 */
package com.talnoro.fix.transport;

import com.talnoro.a3.a3core.ActivityContributionResult;
import com.talnoro.a3.a3core.ProxyRoutingRuleEndpointUtils;
import com.talnoro.a3.a3core.ProxyRoutingRuleTransportContributor;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.ipsocket.utils.AbstractProxyRoutingRuleTcpContributor;
import com.talnoro.a3.ipsocket.utils.ProxyUtils;
import com.talnoro.config.Config;
import com.talnoro.utils.net.IDNUtils;
import com.greenhat.vie.comms.proxy.Proxy;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import quickfix.SessionID;

public class FIXProxyRoutingRuleContributor extends AbstractProxyRoutingRuleTcpContributor {

	private static final Logger logger = Logger.getLogger(FIXProxyRoutingRuleContributor.class.getName());

	/**
	 * A non-numeric port string throws NumberFormatException here, and a transport that is not a
	 * FIXTransport throws ClassCastException.
	 */
	private int getConnectionPort(Transport instance) {
		FIXTransport transport = (FIXTransport)instance;

		return Integer.parseInt(transport.getFIXConfig().getPort());
	}

	public ActivityContributionResult getActivity(Transport instance) throws ProxyRoutingRuleTransportContributor.ContributionException {
		InetAddress bindAddress = null;

		try {
			// An unset or empty property leaves bindAddress null, so the local host address is
			// used instead; a set value is IDN-encoded before it is resolved.
			String addr = System.getProperty("greenhat.net.httpbind");

			if(addr != null && addr.length() > 0) {
				bindAddress = InetAddress.getByName(IDNUtils.encodeHost(addr));
			}

		} catch(UnknownHostException e) {
			// A bad bind address is only logged, and bindAddress stays null, so the local host
			// lookup below still runs.
			logger.log(Level.SEVERE, "HTTP Bind address cannot be resolved, defaulting to localhost", e);
		}

		try {

			if(bindAddress == null) {
				bindAddress = InetAddress.getLocalHost();
			}

		} catch(UnknownHostException e) {
			logger.log(Level.SEVERE, "localhost cannot be resolved", e);
			throw new ProxyRoutingRuleTransportContributor.ContributionException("localhost cannot be resolved");
		}

		// Host and port both pass through the system environment rule mappings before the activity
		// is built.
		String host = ProxyRoutingRuleEndpointUtils.getSystemEnvironmentRuleHost(bindAddress.getHostAddress());
		int port = ProxyRoutingRuleEndpointUtils.getSystemEnvironmentRulePortMapping(getConnectionPort(instance));
		return ProxyUtils.buildRoutingActivity(host, port);
	}

	public Proxy.Condition getCondition(Transport instance, Config subscribeConfig) {
		FIXTransport transport = (FIXTransport)instance;
		int port = Integer.parseInt(transport.getFIXConfig().getPort());

		// determine hostPortCondition
		Proxy.Condition hostAndPort = ProxyUtils.buildCondition(IDNUtils.encodeHost(transport.getFIXConfig().getHost()), port);

		// determine SenderCompId and TargetCompId Conditions
		Iterator<SessionID> it = transport.getFIXConfig().sectionIterator();
		// Only the first session from the config is used, and any later sessions are ignored.
		if (it.hasNext()) {

			SessionID sID = it.next();

			Proxy.Condition.Builder cbSenderCompID = Proxy.Condition.newBuilder();
			cbSenderCompID.setType(Proxy.Condition.Type.CONNECTION_PROPERTY);
			// FIX tags 49 and 56 are SenderCompID and TargetCompID, and each is matched as a
			// connection property named by its tag number.
			cbSenderCompID.setPropertyName("49");
			cbSenderCompID.setStringCondition(sID.getSenderCompID());
			Proxy.Condition.Builder cbTargetCompID = Proxy.Condition.newBuilder();
			cbTargetCompID.setType(Proxy.Condition.Type.CONNECTION_PROPERTY);
			cbTargetCompID.setPropertyName("56");
			cbTargetCompID.setStringCondition(sID.getTargetCompID());

			Proxy.Condition.Builder cbCompIDs = Proxy.Condition.newBuilder();
			cbCompIDs.setType(Proxy.Condition.Type.AND);
			cbCompIDs.setFirstCondition(cbSenderCompID.build());
			cbCompIDs.setSecondCondition(cbTargetCompID.build());

			// The result has the form host-and-port AND (sender AND target).
			Proxy.Condition.Builder allConditions = Proxy.Condition.newBuilder();
			allConditions.setType(Proxy.Condition.Type.AND);
			allConditions.setFirstCondition(hostAndPort);
			allConditions.setSecondCondition(cbCompIDs.build());
			return allConditions.build();
		}

		// With no configured session, the condition falls back to matching on host and port alone.
		logger.log(Level.SEVERE, "Unable to extract a session ID from the FIXConfig so using just host and port");
		return hostAndPort;
	}
}
