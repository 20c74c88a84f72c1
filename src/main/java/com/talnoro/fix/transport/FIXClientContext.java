/*
 * Client side of a FIX connection, built on a QuickFIX SocketInitiator that uses this context as
 * its application callback. The connect timeout is fixed at construction from the transport's FIX
 * config and served through getOpenTimeout. doOpen creates the initiator from the config's
 * storage, log and message factories and starts it, wrapping any failure in GHException; doClose
 * stops the initiator with forced disconnect and then closes the session's message store when it
 * is file based.
 */
package com.talnoro.fix.transport;

import com.talnoro.utils.throwable.GHException;

import java.util.logging.Level;
import java.util.logging.Logger;

import quickfix.FileStore;
import quickfix.MessageStore;
import quickfix.Session;
import quickfix.SocketInitiator;

/**
 * Client-side FIX context that connects through a QuickFIX socket initiator.
 */
public class FIXClientContext extends FIXContext {
  	
	/**
	 * Volatile, so a doClose running on another thread sees the initiator assigned by doOpen.
	 */
	private volatile SocketInitiator m_initiator;
	private final long m_connectTimeout;

	public FIXClientContext(FIXTransport transport) {
		super(transport);
		
		// 0 when the config asks for an infinite timeout, otherwise the configured connection
		// timeout.
		m_connectTimeout = transport.getFIXConfig().isInfiniteConnectionTimeout() ? 0 : transport.getFIXConfig().getConnectionTimeout();
	}
	
	@Override
	public void doOpen() throws GHException {
		try {
			Logger.getLogger(FIXTransport.class.getName()).log(Level.INFO, "FIXClientContext doOpen()");
			FIXConfig cfg = getTransport().getFIXConfig();
			m_initiator = new SocketInitiator(this, cfg.createStorageFactory(), cfg, cfg.createLogFactory(), getTransport().getFIXMessageFactory());
			m_initiator.start();
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new GHException("Unable to open FIX Client connection", e);
		}
	}
	
	@Override
	public void doClose(Session session) {
		if (m_initiator != null) {
			m_initiator.stop( true );
		}

		if ( session != null )
		{
			X_closeFileMessageStore( session );
		}
	}

	private void X_closeFileMessageStore(Session session)
	{
		MessageStore store = session.getStore();
		// Only file-backed stores are closed here; a failure while closing is logged as a warning
		// and not rethrown.
		if ( store instanceof FileStore )
		{
			try
			{
				((FileStore) store).close();
			}
			catch ( Exception ex )
			{
				Logger.getLogger( getClass().getName() ).log( Level.WARNING, "Exception closing FileStore files", ex );
			}
		}
	}

	@Override
	long getOpenTimeout()
	{
		return m_connectTimeout;
	}
}
