/*
 * Tests the FIX transport template and transport with real sockets on the loopback address. One
 * test creates a transport from a saved initiator config through the plug-in's template and checks
 * its settings, descriptions and features. The other drives testTransport through bad settings, a
 * refused connection, a bound port and a missing dictionary, and checks that restoreState clears a
 * dictionary load error.
 */
package com.talnoro.fix.transport;

import static com.talnoro.fix.transport.FIXSessionType.ACCEPTOR;
import static com.talnoro.fix.transport.FIXSessionType.INITIATOR;
import static com.talnoro.fix.TransportFixtures.save;
import static com.talnoro.fix.transport.FIXTransportTestSupport.*;
import static org.junit.Assert.*;

import com.talnoro.a3.a3core.Port;
import com.talnoro.a3.a3core.TransportTemplate.Feature;
import com.talnoro.config.Config;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.fix.nls.GHMessages;

import java.net.ServerSocket;
import java.text.MessageFormat;

import org.junit.Test;

public class FIXTransportTemplateTest {

	/** The plug-in's template creates the transport from the saved config and describes it. */
	@Test
	public void templateCreatesTransportAndDescribesEndpoints() throws Exception {
		FIXTransportTemplate template = (FIXTransportTemplate) new FIXPlugin().getInstance(FIXTransportTemplate.TEMPLATE_ID);
		FIXTransportConfigProperties p = props(INITIATOR, 9876, "A", "B");
		p.setHost("xn--bcher-kva.example");
		Config client = save(p);
		FIXTransport transport = (FIXTransport) template.create(client);

		assertTrue(transport.getFIXConfig().isClient());
		// The host is kept as stored, while the descriptions below are expected to show it in its
		// Unicode form.
		assertEquals("xn--bcher-kva.example", transport.getFIXConfig().getHost());
		assertEquals(Port.valueOf(Port.IpProtocol.TCP, "9876"), transport.getDesiredStubPort());
		String clientText = MessageFormat.format(GHMessages.FIXTransportTemplate_fixConnectionToHost, "b\u00fccher.example", "9876");
		assertEquals(clientText, template.getLongDescription(client));
		assertEquals(clientText, template.getShortDescription(client));
		// Switching to acceptor changes the short description to a server text that names only the
		// port.
		p.setType(ACCEPTOR);
		assertEquals(MessageFormat.format(GHMessages.FIXTransportTemplate_fixServerOnPort, "9876"), template.getShortDescription(save(p)));
		assertEquals(GHMessages.FIXTransportTemplate_fixEndpointDes, template.getSettings(Feature.CONSUMER, null, transport).toString());
		for (Feature f : Feature.values()) {
			assertTrue(f.name(), template.isSupported(f));
		}
	}

	/** testTransport reports each bad setting and passes good ones; isAvailable loads the dictionaries. */
	@Test
	public void testTransportReportsBadSettingsAndPassesGoodOnes() throws Exception {
		// Keeps the failure message up to its first placeholder, so the startsWith checks ignore
		// the detail that follows.
		String failed = GHMessages.FIXTransport_transporttestFailed.substring(0, GHMessages.FIXTransport_transporttestFailed.indexOf('{'));
		StringBuilder b = new StringBuilder();
		// A non-numeric port gives the not-a-number text directly followed by the range text
		// naming the value.
		assertFalse(create(props(ACCEPTOR, "abc", "S", "C")).testTransport(b));
		assertTrue(b.toString(), b.toString().startsWith(GHMessages.FIXTransport_specifiedPortNotANumber
			+ MessageFormat.format(GHMessages.FIXTransport_portShouldBeInRange, "abc")));

		b = new StringBuilder();
		// 70000 is above the TCP port maximum of 65535, so only the range text is reported.
		assertFalse(create(props(INITIATOR, 70000, "C", "S")).testTransport(b));
		assertTrue(b.toString(), b.toString().startsWith(MessageFormat.format(GHMessages.FIXTransport_portShouldBeInRange, "70000")));

		FIXTransportConfigProperties blank = props(INITIATOR, 9876, "C", "S");
		blank.setHost(" ");
		b = new StringBuilder();
		assertFalse(create(blank).testTransport(b));
		assertTrue(b.toString(), b.toString().startsWith(GHMessages.FIXTransport_mustSpecifyHostToConnect));

		b = new StringBuilder();
		// freePort closes its socket before returning, so nothing listens on that port and the
		// connection is refused.
		assertFalse("nothing listens", create(props(INITIATOR, freePort(), "C", "S")).testTransport(b));
		assertTrue(b.toString(), b.toString().startsWith(failed));

		// Port 0 binds any free port, and the socket stays open for the whole block, so an
		// initiator can connect and an acceptor on the same port cannot bind.
		try (ServerSocket listening = new ServerSocket(0)) {
			int port = listening.getLocalPort();
			b = new StringBuilder();
			assertTrue(b.toString(), create(props(INITIATOR, port, "C", "S")).testTransport(b));

			b = new StringBuilder();
			assertFalse("port already bound", create(props(ACCEPTOR, port, "S", "C")).testTransport(b));
			assertTrue(b.toString(), b.toString().startsWith(failed));

			FIXTransportConfigProperties missing = props(INITIATOR, port, "C", "S");
			// A dictionary path that does not exist makes both testTransport and availability
			// fail, with the file name in the error.
			missing.setApplicationDictionary("/tmp/t2-no-such-dictionary.xml");
			b = new StringBuilder();
			FIXTransport t = create(missing);
			assertFalse(t.testTransport(b));
			assertTrue(b.toString(), b.toString().startsWith(failed));
			assertFalse(t.isAvailable());
			assertTrue(t.getAvailabilityError(), t.getAvailabilityError().contains("t2-no-such-dictionary.xml"));
			// Restoring a config without the bad path clears the availability error.
			t.restoreState(save(props(INITIATOR, port, "C", "S")));
			assertTrue(t.getAvailabilityError(), t.isAvailable());
		}

		FIXTransport good = create(props(ACCEPTOR, freePort(), "S", "C"));
		b = new StringBuilder();
		assertTrue(b.toString(), good.testTransport(b));
		assertTrue(good.isAvailable());
		// The application dictionary version follows the V4_4 set by props.
		assertEquals("FIX.4.4", good.getDataDictionaryProvider().getApplicationDictionary().getVersion());
	}
}
