package com.talnoro.fix.transport;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.FIXPlugin;

import java.io.IOException;
import java.net.ServerSocket;

/** Builds FIX transports as the host does: settings saved by FIXTransportConfigProperties, then the template. */
final class FIXTransportTestSupport {

	private FIXTransportTestSupport() {
	}

	/** FIX.4.4 on 127.0.0.1, HeartBtInt 2, connect timeout 5 s. */
	static FIXTransportConfigProperties props(FIXSessionType type, Object port, String sender, String target) {
		FIXTransportConfigProperties p = new FIXTransportConfigProperties();
		p.setType(type);
		p.setHost("127.0.0.1");
		p.setPort(String.valueOf(port));
		p.setSenderCompId(sender);
		p.setTargetCompId(target);
		p.setFIXVersion(FIXVersion.V4_4);
		p.setHeartbeatInterval("2");
		p.setInfiniteConnectTimeout(false);
		p.setConnectTimeout("5");
		return p;
	}

	static SimpleXMLConfig config(FIXTransportConfigProperties p) {
		SimpleXMLConfig c = new SimpleXMLConfig();
		p.saveState(c);
		return c;
	}

	static FIXTransportTemplate template() {
		return (FIXTransportTemplate) new FIXPlugin().getInstance("com.talnoro.fix.transport.FIXTransportTemplate");
	}

	static FIXTransport create(FIXTransportConfigProperties p) throws Exception {
		return (FIXTransport) template().create(config(p));
	}

	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
