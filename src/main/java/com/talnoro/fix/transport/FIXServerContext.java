package com.talnoro.fix.transport;

import com.talnoro.utils.throwable.GHException;

import java.util.logging.Level;
import java.util.logging.Logger;

import quickfix.Session;

/**
 * Represents a FIX "connection" in Server mode providing various methods to open, close and use it.
 * 
 *
 */
public class FIXServerContext extends FIXContext {
	/**
	 * Set only after the acceptor starts; doClose stops the acceptor only when this is true, and clears it.
	 */
	private volatile boolean m_prepared = false;
	
	private final FIXSessionAcceptor m_acceptor;
	private volatile Thread m_openingThread = null;

	/**
	 * Creates a FIXServerContext used to open/close a Server connection and send/receive FIX messages.
	 *
	 * @param transport
	 *            the transport definition.
	 * @param fixSessionAcceptor
	 *            the acceptor the context is associated with.
	 */
	public FIXServerContext(FIXTransport transport, FIXSessionAcceptor fixSessionAcceptor) {
		super(transport);
		m_acceptor = fixSessionAcceptor;
	}

	/* (non-Javadoc)
	 * @see com.talnoro.fix.transport.FIXContext#doOpen()
	 */
	@Override
	public void doOpen() throws GHException {
		try {
			Logger.getLogger(FIXTransport.class.getName()).log(Level.INFO, "FIXServerContext doOpen()");
			// Recorded so cancelOpen can interrupt the thread blocked in open().
			m_openingThread = Thread.currentThread();
			m_acceptor.associateApplication(this);

		} catch (Exception e) {
			throw new GHException("Unable to open FIX Server connection", e);
		}
	}
	
	@Override
	public void cancelOpen() {
		if (m_openingThread != null) {
			m_openingThread.interrupt();
		}
		
		super.cancelOpen();
		// Null is passed because this doClose ignores its session argument.
		doClose(null);
	}

	/* (non-Javadoc)
	 * @see com.talnoro.fix.transport.FIXContext#doClose(quickfix.Session)
	 */
	@Override
	public synchronized void doClose(Session session) {
		if (m_prepared) {
			m_prepared = false;
			m_acceptor.stop();
		}
	}
	
	@Override
	public void prepare() throws GHException {
		// The acceptor starts at most once. m_prepared is set only after start succeeds, so a
		// failed start can be retried.
		if (!m_prepared) {
			try {
				m_acceptor.start();
				m_prepared  = true;
			} catch (Exception e) {
				throw new GHException("Failed to start acceptor", e);
			}
		}
	}

	@Override
	long getOpenTimeout() {
		// 0 makes open() wait for logon with no time limit; only cancelOpen ends the wait early.
		return 0;
	}
}
