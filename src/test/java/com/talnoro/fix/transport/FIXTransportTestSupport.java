package com.talnoro.fix.transport;

import com.talnoro.fix.TransportFixtures;

import java.io.IOException;
import java.net.ServerSocket;

/** FIX.4.4 session settings for live sessions on this machine, on top of TransportFixtures. */
final class FIXTransportTestSupport {

	private FIXTransportTestSupport() {
	}

	/** FIX.4.4 on 127.0.0.1, HeartBtInt 2, connect timeout 5 s. */
	static FIXTransportConfigProperties props(FIXSessionType type, Object port, String sender, String target) {
		FIXTransportConfigProperties p = TransportFixtures.props(type, "127.0.0.1", String.valueOf(port), sender, target);
		p.setFIXVersion(FIXVersion.V4_4);
		p.setHeartbeatInterval("2");
		p.setInfiniteConnectTimeout(false);
		p.setConnectTimeout("5");
		return p;
	}

	static FIXTransport create(FIXTransportConfigProperties p) throws Exception {
		return TransportFixtures.transport(TransportFixtures.save(p));
	}

	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
