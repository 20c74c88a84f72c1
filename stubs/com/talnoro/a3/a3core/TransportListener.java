// Stand-in for the host program's transport listener: the callbacks of the host's receive loop.
package com.talnoro.a3.a3core;

/**
 * Receives the messages that the host's receive loop takes from a transport.
 */
public interface TransportListener {

	/** Called with each message received. */
	void onMessage(A3Message message);

	/** Called once when the receive loop ends because receiving failed. */
	default void onError(Throwable error) {
	}
}
