// Stand-in for the host program's connection diagnostics: only the member this plug-in calls.
package com.talnoro.utils.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tries a TCP connection and reports the outcome.
 */
public class TestConnectionDiagnosticTool {

	/** Connect timeout in milliseconds. */
	private static final int TIMEOUT_MS = 2000;

	private TestConnectionDiagnosticTool() {
	}

	/**
	 * Tries a TCP connection to host:port (localhost when host is blank) and appends one line
	 * saying whether it connected, or why not.
	 */
	public static void carryOutDiagnostics(String host, String port, StringBuilder buffer) {
		String target = host == null || host.trim().isEmpty() ? "localhost" : host.trim();
		if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) != '\n') {
			buffer.append('\n');
		}
		int portNumber;
		try {
			portNumber = Integer.parseInt(port == null ? "" : port.trim());
		} catch (NumberFormatException e) {
			buffer.append("Diagnostics: port '").append(port).append("' is not a number\n");
			return;
		}
		if (portNumber < 1 || portNumber > 65535) {
			buffer.append("Diagnostics: port ").append(portNumber).append(" is out of range\n");
			return;
		}
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(IDNUtils.encodeHost(target), portNumber), TIMEOUT_MS);
			buffer.append("Diagnostics: connected to ").append(target).append(':').append(portNumber).append('\n');
		} catch (IOException | IllegalArgumentException e) {
			buffer.append("Diagnostics: could not connect to ").append(target).append(':').append(portNumber)
				.append(": ").append(e.getClass().getSimpleName()).append(": ").append(e.getMessage()).append('\n');
		}
	}
}
