/*
 * Tests the FIX proxy routing contributor and the network host translator. The activity takes its
 * port from the transport, and its host from the bind system property or, when that is unset, from
 * the local host address. The condition matches host and port, adding sender and target comp IDs
 * as tags 49 and 56 when the config has a session. The translator reports a client's configured
 * host, and "localhost" for an acceptor.
 */
package com.talnoro.fix.transport;

import static org.junit.Assert.*;

import com.talnoro.a3.a3core.ActivityContributionResult;
import com.talnoro.config.Config;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.fix.TransportFixtures;
import com.talnoro.ghTester.network.extensions.NetworkModelPlugin;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;
import com.talnoro.ghTester.project.core.Project;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;

import quickfix.SessionID;

/** Proxy routing rules of a FIX transport, and its physical host. */
public class FIXProxyRoutingRuleContributorTest {

	/**
	 * System property naming the bind address; the first test sets it and restores it in a finally
	 * block.
	 */
	private static final String BIND = "greenhat.net.httpbind";

	private final FIXProxyRoutingRuleContributor m_contributor = new FIXProxyRoutingRuleContributor();

	@Test
	public void activityRoutesToBindAddressAndConditionNamesSession() throws Exception {
		FIXTransport t = TransportFixtures.transport(TransportFixtures.client("b\u00fccher.example", "9876", "A", "B"));
		// Saved so the finally block can put back the caller's value, or clear it, leaving later
		// tests unaffected.
		String old = System.getProperty(BIND);
		System.setProperty(BIND, "127.0.0.1");
		try {
			ActivityContributionResult activity = m_contributor.getActivity(t);
			assertEquals("127.0.0.1", activity.getHost());
			assertEquals(9876, activity.getPort());
			// the local host may be 127.0.0.1 too: the IPv6 loopback shows the property is read
			System.setProperty(BIND, "::1");
			// The expected host is the fully expanded IPv6 form, so the property value is read as
			// an address rather than copied as text.
			assertEquals("0:0:0:0:0:0:0:1", m_contributor.getActivity(t).getHost());
			System.clearProperty(BIND);
			assertEquals(InetAddress.getLocalHost().getHostAddress(), m_contributor.getActivity(t).getHost());
		} finally {
			if (old == null) {
				System.clearProperty(BIND);
			} else {
				System.setProperty(BIND, old);
			}
		}
		// The condition carries the host in xn-- form and the session's comp IDs as tags 49 and
		// 56.
		assertEquals("((host=xn--bcher-kva.example AND port=9876) AND (49=A AND 56=B))", m_contributor.getCondition(t, null).toString());
	}

	@Test
	public void conditionWithoutSessionIsHostAndPort() throws Exception {
		// a FIX config without sessions (every config with a session section has one)
		final Config config = TransportFixtures.client("h", "9876", "A", "B");
		// An anonymous transport whose config reports no sessions, which reaches the branch that
		// leaves out the comp ID terms.
		FIXTransport noSession = new FIXTransport() {
			private final FIXConfig m_config = new FIXConfig(config) {
				private static final long serialVersionUID = 1L;

				@Override
				public Iterator<SessionID> sectionIterator() {
					return Collections.<SessionID>emptyIterator();
				}
			};

			@Override
			public FIXConfig getFIXConfig() {
				return m_config;
			}
		};
		assertEquals("(host=h AND port=9876)", m_contributor.getCondition(noSession, null).toString());
	}

	@Test
	public void physicalHostIsClientHostOrLocalhost() {
		// The translator comes from the plugin's "fix.network" instance, as the network model
		// would obtain it.
		EditableResourcePhysicalHostTranslator translator = ((NetworkModelPlugin) new FIXPlugin().getInstance("fix.network")).getTranslator();
		Project p = new Project();
		assertEquals("fixhost.example", translator.getHost(TransportFixtures.resource(p, TransportFixtures.client("fixhost.example", "9876", "A", "B"))));
		Config server = TransportFixtures.save(TransportFixtures.props(FIXSessionType.ACCEPTOR, "fixhost.example", "9876", "A", "B"));
		// For an acceptor, the configured host is not used; the translator reports localhost.
		assertEquals("localhost", translator.getHost(TransportFixtures.resource(p, server)));
	}
}
