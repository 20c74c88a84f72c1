// Stand-in for the host program's base transport: only the members this plug-in uses, and the host's receive loop.
package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.config.ConfigException;
import com.talnoro.utils.throwable.GHException;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class of transports. It holds the transport's ID and availability error, and runs the
 * host's receive loop for request listeners.
 */
public abstract class DefaultTransport implements Transport {

	/** How long, in milliseconds, each receive call of the loop waits for a message. */
	private static final long RECEIVE_TIMEOUT = 500;

	private volatile String m_id = UUID.randomUUID().toString();

	private volatile String m_availabilityError;

	private final Map<TransportListener, Thread> m_receiveLoops = new ConcurrentHashMap<TransportListener, Thread>();

	private final Map<TransportListener, TransportContext> m_loopContexts = new ConcurrentHashMap<TransportListener, TransportContext>();

	public abstract boolean messageListenersAreEqual(TransportContext context1, Config listenerConfig1,
			TransportContext context2, Config listenerConfig2);

	public abstract String getDescription();

	/**
	 * @return true unless an availability error has been set
	 */
	public boolean isAvailable() {
		return m_availabilityError == null;
	}

	/** Sets the reason the transport is unavailable; null makes it available again. */
	protected void setAvailabilityError(String error) {
		m_availabilityError = error;
	}

	public String getAvailabilityError() {
		return m_availabilityError;
	}

	/** @return the ID of this transport, a generated UUID unless set */
	public String getID() {
		return m_id;
	}

	/** Sets the ID of this transport (the host assigns it; tests may too). */
	public void setID(String id) {
		m_id = id;
	}

	/**
	 * @return the port after the transport's port overrides; the stand-in has none, so the port
	 *         comes back unchanged
	 */
	public String getTransportPortOverrideString(String port) {
		return port;
	}

	/**
	 * Prepares and subscribes the context and starts the host's receive loop on a daemon thread: it calls
	 * {@link #receive} again and again and hands each message to the listener. The loop ends when
	 * the listener is removed or when receive throws; then the listener gets the error.
	 */
	public void addRequestMessageListener(final CallingContext context, final TransportListener listener,
			final Config config, final MessageFormatter formatter) throws GHException {
		if (listener == null) {
			throw new GHException("A request message listener is required");
		}
		TransportContext transportContext = context == null ? null : context.getTransportContext();
		if (transportContext != null) {
			transportContext.prepare();
			transportContext.addUsage(TransportContext.Usage.SUBSCRIBE);
		}
		Thread loop = new Thread(new Runnable() {
			@Override
			public void run() {
				runReceiveLoop(context, listener, config, formatter);
			}
		}, "Receive loop of " + getID());
		loop.setDaemon(true);
		if (m_receiveLoops.putIfAbsent(listener, loop) != null) {
			throw new GHException("The listener is already registered");
		}
		if (transportContext != null) {
			m_loopContexts.put(listener, transportContext);
		}
		loop.start();
	}

	/**
	 * Stops the receive loop of the listener; a receive call in progress is interrupted and a
	 * pending open of its context is cancelled.
	 *
	 * @return true when the listener had a loop
	 */
	public boolean removeRequestMessageListener(TransportListener listener) {
		Thread loop = m_receiveLoops.remove(listener);
		if (loop == null) {
			return false;
		}
		loop.interrupt();
		TransportContext transportContext = m_loopContexts.remove(listener);
		if (transportContext != null) {
			transportContext.cancelOpen();
		}
		return true;
	}

	private void runReceiveLoop(CallingContext context, TransportListener listener, Config config,
			MessageFormatter formatter) {
		Thread self = Thread.currentThread();
		try {
			while (m_receiveLoops.get(listener) == self) {
				A3Message message = receive(context, config, formatter, RECEIVE_TIMEOUT);
				if (message != null && m_receiveLoops.get(listener) == self) {
					listener.onMessage(message);
				}
			}
		}
		catch (Exception e) {
			// A failure after the listener was removed is the interrupt of the removal.
			if (m_receiveLoops.remove(listener, self)) {
				m_loopContexts.remove(listener);
				listener.onError(e);
			}
		}
	}

	public abstract void reinitialise();

	@Override
	public abstract void restoreState(Config config) throws ConfigException;

	public abstract boolean publish(CallingContext context, A3Message message, MessageFormatter formatter,
			A3Message trigger) throws GHException;

	public abstract TransportContext createTransportContext(TransportContext.Mode mode) throws GHException;

	public abstract boolean hasQueueSemantics(TransportContext context, Config config);

	/**
	 * Waits up to timeout milliseconds for a message.
	 *
	 * @return the message, or null when none arrived in time
	 */
	protected abstract A3Message receive(CallingContext context, Config config, MessageFormatter formatter,
			long timeout) throws GHException;

	public abstract boolean sendReply(CallingContext context, A3Message reply, A3Message received,
			MessageFormatter formatter) throws GHException;

	public abstract boolean testTransport(StringBuilder buffer);
}
