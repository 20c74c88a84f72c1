package com.talnoro.fix.transport;

import static com.talnoro.fix.transport.FIXSessionType.ACCEPTOR;
import static com.talnoro.fix.transport.FIXSessionType.INITIATOR;
import static com.talnoro.fix.transport.FIXTransportTestSupport.*;
import static org.junit.Assert.*;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.CallingContext;
import com.talnoro.a3.a3core.DefaultMessage;
import com.talnoro.a3.a3core.Message;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.a3.a3utils.A3ErrorMessage;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.utils.throwable.GHException;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

import quickfix.FileStore;
import quickfix.MessageStore;
import quickfix.Session;

/** A server FIXTransport and a client FIXTransport with mirrored comp IDs, on 127.0.0.1. */
public class FIXTransportSessionTest {

	/**
	 * Static, so each test instance gets new comp IDs; QuickFIX/J registers sessions by session
	 * ID, and reused IDs could collide with a session from an earlier test.
	 */
	private static final AtomicInteger COUNT = new AtomicInteger();
	/**
	 * Error text delivered when a logout ends a pending receive.
	 */
	private static final String LOGGED_OUT = "Logged out while waiting for message";

	private final String srv = "SRV" + COUNT.incrementAndGet();
	/**
	 * Uses get rather than incrementAndGet, and runs after the srv initializer, so both share one
	 * number, e.g. SRV3 and CLI3.
	 */
	private final String cli = "CLI" + COUNT.get();
	private final int port;
	private final FIXTransportConfigProperties sp, cp;
	private FIXTransport server, client;
	private FIXServerContext sctx;
	private FIXClientContext cctx;
	private File tmp;
	/** What the host's receive loop hands the server's listener: messages and the final error. */
	private final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
	private final TransportListener listener = new TransportListener() {
		@Override
		public void onMessage(A3Message message) {
			got.add(message);
		}

		@Override
		public void onError(Throwable error) {
			got.add(error);
		}
	};

	public FIXTransportSessionTest() throws IOException {
		port = freePort();
		// The server sends as srv to cli and the client sends as cli to srv, so the two sessions
		// match.
		sp = props(ACCEPTOR, port, srv, cli);
		cp = props(INITIATOR, port, cli, srv);
	}

	/** Starts the server as the host does (its receive listener prepares and subscribes the context) and makes the client's context. */
	private void start() throws Exception {
		server = create(sp);
		client = create(cp);
		assertTrue(server.isAvailable() && client.isAvailable());
		sctx = (FIXServerContext) server.createTransportContext(TransportContext.Mode.MESSAGING);
		// Adding the listener starts the acceptor; a second acceptor on the same port fails at
		// this call.
		server.addRequestMessageListener(new CallingContext(sctx), listener, null, null);
		cctx = (FIXClientContext) client.createTransportContext(TransportContext.Mode.MESSAGING);
		// Subscribing lets messages sent to the client, such as replies and rejects, be read from
		// cctx.
		cctx.addUsage(TransportContext.Usage.SUBSCRIBE);
	}

	@After
	public void stop() throws Exception {
		// try/finally makes the server cleanup run even if closing the client throws; null
		// contexts mean a test never made them or has already closed them.
		try {
			if (cctx != null) {
				cctx.close();
			}
		} finally {
			if (server != null) {
				server.removeRequestMessageListener(listener);
			}
			if (sctx != null) {
				sctx.close();
			}
			if (tmp != null) {
				// Reverse order deletes the deepest paths first, so each directory is already
				// empty when File.delete reaches it.
				Files.walk(tmp.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
	}

	private Object next() throws InterruptedException {
		// Waits up to 10 seconds; poll returns null on timeout, which fails with "nothing
		// received".
		Object o = got.poll(10, TimeUnit.SECONDS);
		assertNotNull("nothing received", o);
		return o;
	}

	private static MessageField f(String name, Object value) {
		return new MessageField(name, value);
	}

	private static DefaultMessage m(MessageField... fields) {
		DefaultMessage d = new DefaultMessage();
		for (MessageField x : fields) {
			d.add(x);
		}
		return d;
	}

	private static A3Message msg(String type, DefaultMessage header, MessageField... body) {
		A3Message a = new A3Message(header, m(body));
		a.setName(type);
		return a;
	}

	private static MessageField field(Object message, String name) {
		// Accepts either a Message or a MessageField wrapping one (such as a group entry) and
		// searches it by field name, failing rather than returning null.
		Message mm = (Message) (message instanceof MessageField ? ((MessageField) message).getValue() : message);
		for (int i = 0; i < mm.size(); i++) {
			if (name.equals(((MessageField) mm.get(i)).getName())) {
				return (MessageField) mm.get(i);
			}
		}
		fail("no field " + name + " in " + mm);
		return null;
	}

	private static A3Message order(DefaultMessage header) {
		// A type D order whose body has tags 11, 55, 54, 60 and 40 plus a 453 group with one entry
		// of 448, 447 and 452; the caller supplies the header.
		return msg("D", header, f("11", "ORD1"), f("55", "XYZ"), f("54", "1"), f("60", "20240102-10:00:00"), f("40", "1"),
			f("453", m(f("party", m(f("448", "P1"), f("447", "D"), f("452", "3"))))));
	}

	/** Publish opens the client, the server's receive path gets the order, sendReply answers it. */
	@Test
	public void publishedOrderReachesServerAndReplyReachesClient() throws Exception {
		start();
		CallingContext cc = new CallingContext(cctx);
		// The header carries tag 115, which the server must see with meta type OnBehalfOfCompID.
		assertTrue(client.publish(cc, order(m(f("115", "OBO"))), null, null));

		A3Message got = (A3Message) next();
		assertEquals("D", got.getName());
		Set<String> tags = new HashSet<String>();
		for (int i = 0; i < got.getBody().size(); i++) {
			tags.add(((MessageField) got.getBody().get(i)).getName());
		}
		// Only the body tags set by order appear; session fields such as 49 arrive in the header
		// instead.
		assertEquals(new HashSet<String>(Arrays.asList("11", "55", "54", "60", "40", "453")), tags);
		assertEquals("ORD1", field(got.getBody(), "11").getValue());
		assertEquals("ClOrdID", field(got.getBody(), "11").getMetaType());
		// The group value is a Message of entries, and entry 0 is the party MessageField.
		MessageField party = (MessageField) ((Message) field(got.getBody(), "453").getValue()).get(0);
		assertEquals("P1", field(party, "448").getValue());
		assertEquals("3", field(party, "452").getValue());
		assertEquals("PartyID", field(party, "448").getMetaType());
		// The receive path adds rcvdTimestamp to the header as a Date.
		assertTrue(field(got.getHeader(), "rcvdTimestamp").getValue() instanceof Date);
		assertEquals(cli, field(got.getHeader(), "49").getValue());
		assertEquals("OBO", field(got.getHeader(), "115").getValue());
		assertEquals("OnBehalfOfCompID", field(got.getHeader(), "115").getMetaType());

		// The received order is passed as the request being answered; the reply has type j and
		// refers to D through tag 372.
		assertTrue(server.sendReply(new CallingContext(sctx), msg("j", m(), f("372", "D"), f("380", "0"), f("58", "seen")), got, null));
		// Waits up to 5000 ms for a message on the client's context.
		A3Message reply = cctx.getA3Message(5000);
		assertEquals("j", reply.getName());
		assertEquals("seen", field(reply.getBody(), "58").getValue());
		assertEquals(srv, field(reply.getHeader(), "49").getValue());

		try {
			// Header fields must be named by integer tags, so the name "abc" makes publish throw.
			client.publish(cc, order(m(f("abc", "x"))), null, null);
			fail();
		} catch (GHException e) {
			assertEquals("Header field name should be an integer: abc", e.getMessage());
		}

		cctx.close();
		assertFalse(cctx.isOpen());
		assertEquals(LOGGED_OUT, ((Throwable) next()).getMessage());
		sctx.close();
		sctx = null;
		// Binding a ServerSocket to the same port throws if the acceptor still holds it, so
		// reaching the end means the port was released.
		new ServerSocket(port).close(); // the acceptor has let go of its port
	}

	/** Client error paths: no logon within the connect timeout; null and foreign contexts. */
	@Test
	public void clientWithoutLogonOrWithBadContextFails() throws Exception {
		// The timeout is 1 second and no server is started, so no logon can arrive.
		cp.setConnectTimeout("1");
		client = create(cp);
		assertTrue(client.isAvailable());
		cctx = (FIXClientContext) client.createTransportContext(TransportContext.Mode.MESSAGING);
		long start = System.nanoTime();
		try {
			client.publish(new CallingContext(cctx), order(m()), null, null);
			fail();
		} catch (GHException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("No logon received within 1 seconds"));
		}
		// Publish must have waited the whole timeout, at least 1000 ms, before failing.
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(1000));
		try {
			client.publish(null, order(m()), null, null);
			fail();
		} catch (GHException e) {
			assertEquals(GHMessages.FIXTransport_fixTransportCannotUseNullContextException, e.getMessage());
		}
		// A TransportContext not made by the FIX transport, which publish must reject.
		TransportContext foreign = new TransportContext() {
			public void open() {
			}

			public void close() {
			}

			public boolean isOpen() {
				return true;
			}

			public void addUsage(TransportContext.Usage usage) {
			}

			public void prepare() {
			}

			public void cancelOpen() {
			}
		};
		try {
			client.publish(new CallingContext(foreign), order(m()), null, null);
			fail();
		} catch (GHException e) {
			assertEquals(GHMessages.FIXTransport_invalidContextObjPassedException, e.getMessage());
		}
	}

	/** Server error paths: a second server on the taken port fails to start; one stopped before any logon closes and frees its port. */
	@Test
	public void serverOnTakenPortFailsAndServerStoppedBeforeLogonCloses() throws Exception {
		start();
		// Same port but a different sender comp ID, so the session IDs of the two servers do not
		// collide.
		FIXTransport second = create(props(ACCEPTOR, port, srv + "B", cli));
		try {
			second.addRequestMessageListener(new CallingContext(second.createTransportContext(TransportContext.Mode.MESSAGING)), listener, null, null);
			fail();
		} catch (GHException e) {
			assertEquals("Failed to start acceptor", e.getMessage());
		}
		// Returns true because the listener was registered; closing sctx afterwards must then free
		// the port.
		assertTrue(server.removeRequestMessageListener(listener));
		sctx.close();
		sctx = null;
		new ServerSocket(port).close();
	}

	/** Reject reaches the receiver by default, Logon and Logout only when ticked, other admin messages as warnings. */
	@Test
	public void adminMessagesPropagateAsConfigured() throws Exception {
		// The server passes Logon and Logout to its listener, while the client keeps the defaults.
		sp.setPropagateLogon(true);
		sp.setPropagateLogout(true);
		start();
		// ClOrdID alone: the server's session rejects it for the missing required fields
		client.publish(new CallingContext(cctx), msg("D", m(), f("11", "BAD")), null, null);
		// Before the reject, the server's listener receives the client's Logon, type A.
		assertEquals("A", ((A3Message) next()).getName());
		A3Message reject = cctx.getA3Message(5000); // the client's own Logon (box not ticked) was not queued before it
		assertEquals("3", reject.getName());
		assertEquals("D", field(reject.getBody(), "372").getValue());

		cctx.close();
		// Closing the client brings its Logout (type 5) to the server, followed by the logged-out
		// error.
		assertEquals("5", ((A3Message) next()).getName());
		assertEquals(LOGGED_OUT, ((Throwable) next()).getMessage());
		try {
			cctx.getA3Message(5000); // the client's Logout box is not ticked: the logout ends the wait
			fail();
		} catch (GHException e) {
			assertEquals(LOGGED_OUT, e.getMessage());
		}

		// A message typed as heartbeat (35=0) handed to fromApp directly comes out as a warning
		// holding the raw text.
		quickfix.Message heartbeat = new quickfix.Message();
		heartbeat.getHeader().setString(8, "FIX.4.4");
		heartbeat.getHeader().setString(35, "0");
		cctx.fromApp(heartbeat, null);
		A3Message warning = cctx.getA3Message(1000);
		assertTrue(warning instanceof A3ErrorMessage);
		// The warning text shows the raw message with its fields separated by ^.
		assertTrue(((A3ErrorMessage) warning).getText(), ((A3ErrorMessage) warning).getText().startsWith("8=FIX.4.4^9=5^35=0^10="));
	}

	/** FILE storage and logging write under their directories, IN_MEMORY and NONE write nothing. */
	@Test
	public void fileStorageAndLoggingWriteOnlyWhereChosen() throws Exception {
		tmp = Files.createTempDirectory("fixt2").toFile();
		File cs = new File(tmp, "cs"), cl = new File(tmp, "cl"), ss = new File(tmp, "ss"), sl = new File(tmp, "sl");
		cp.setStorageType(FIXStorageType.FILE);
		cp.setStorageDirectory(cs.getPath());
		cp.setLoggingType(FIXLoggingType.FILE);
		cp.setLoggingDirectory(cl.getPath());
		// Newline-separated key=value settings, which must reach the QuickFIX/J session as its
		// logon and logout timeouts.
		cp.setAdvancedProperties("LogonTimeout=7\nLogoutTimeout=3");
		// The server's storage and logging stay IN_MEMORY and NONE, so these directories must
		// never be created.
		sp.setStorageDirectory(ss.getPath()); // kept by the pane, but IN_MEMORY / NONE are chosen
		sp.setLoggingDirectory(sl.getPath());
		start();
		client.publish(new CallingContext(cctx), order(m()), null, null);
		assertEquals("D", ((A3Message) next()).getName());

		// Session.lookupSession finds the live QuickFIX/J session through the client context's
		// session ID.
		Session session = Session.lookupSession(cctx.getSessionID());
		assertEquals(7, session.getLogonTimeout());
		assertEquals(3, session.getLogoutTimeout());
		// The store and log file names begin with BeginString, sender and target joined by
		// hyphens.
		String prefix = "FIX.4.4-" + cli + "-" + srv;
		assertTrue(Arrays.toString(cs.list()), new File(cs, prefix + ".senderseqnums").isFile() && new File(cs, prefix + ".body").isFile());
		assertTrue(Arrays.toString(cl.list()), new File(cl, prefix + ".messages.log").length() > 0);
		assertFalse(ss.exists() || sl.exists());

		MessageStore store = session.getStore();
		assertTrue(store instanceof FileStore);
		// Writing the current number back succeeds while the store is open.
		store.setNextSenderMsgSeqNum(store.getNextSenderMsgSeqNum());
		cctx.close();
		try {
			// After the context closes, the file store is closed too, and a write throws
			// IOException.
			store.setNextSenderMsgSeqNum(9);
			fail("the file store is still open");
		} catch (IOException closed) {
			// expected
		}
	}
}
