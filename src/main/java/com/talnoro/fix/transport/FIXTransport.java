/*
 * Connects the A3 transport framework to FIX sessions run through QuickFIX/J. restoreState loads a
 * FIXConfig and clears earlier state, and isAvailable then builds and caches the data dictionaries
 * it names. createTransportContext returns a new client context on each call, or in server mode a
 * context sharing the one FIXSessionAcceptor kept on this transport. publish, sendReply and
 * receive each resolve the caller's transport context to an opened FIXContext and send or wait
 * through it. testTransport checks the port, host connection or bind, dictionary and context
 * creation, writing any problems into the caller's buffer.
 */
package com.talnoro.fix.transport;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.CallingContext;
import com.talnoro.a3.a3core.DefaultTransport;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.Port;
import com.talnoro.a3.a3core.StubPortProvider;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3core.TransportListener;
import com.talnoro.config.Config;
import com.talnoro.config.ConfigException;
import com.talnoro.fix.DataDictionaryProvider;
import com.talnoro.fix.expander.SimpleMessageFactory;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.licence.Product;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.net.TestConnectionDiagnosticTool;
import com.talnoro.utils.throwable.GHException;

import java.net.ServerSocket;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

import quickfix.ConfigError;
import quickfix.DataDictionary;
import quickfix.LogFactory;
import quickfix.MemoryStoreFactory;
import quickfix.MessageFactory;
import quickfix.MessageStoreFactory;
import quickfix.RuntimeError;
import quickfix.ScreenLogFactory;

public class FIXTransport extends DefaultTransport implements
		StubPortProvider
{
	private TransportContext nullContext;

	private final MessageStoreFactory messageStoreFactory = new MemoryStoreFactory();

	private final LogFactory logFactory = new ScreenLogFactory(true, true, true, false);

	/**
	 * Static, so every transport instance shares one message factory.
	 */
	private static MessageFactory messageFactory = new SimpleMessageFactory();

	private FIXConfig fixConfig;

	private FIXSessionAcceptor fixSessionAcceptor;

	private DataDictionaryProvider ddProvider;

	//********************************************************************************

	@Override
	public boolean messageListenersAreEqual(TransportContext context1, Config listenerConfig1,
		TransportContext context2, Config listenerConfig2)
	{
		Logger.getLogger(FIXTransport.class.getName()).log(Level.FINE, "messageListenersAreEqual");
		// Listeners count as equal only when both use the same context object; the listener
		// configs are not compared.
		if (context1 == context2)
		{
			return true;
		}
		return false;
	}

	//********************************************************************************
	@Override
	public Port getDesiredStubPort() {
		// Needs restoreState to have set fixConfig first; the configured port text is passed
		// straight to Port.valueOf.
		return Port.valueOf(Port.IpProtocol.TCP, fixConfig.getPort());
	}

	//********************************************************************************
	@Override
	public String getDescription()
	{
		return GHMessages.FIXTransport_fixTrans;
	}

	//********************************************************************************
	@Override
	public synchronized boolean isAvailable()
	{
		Logger.getLogger(FIXTransport.class.getName()).log(Level.FINE, "isAvailable");

		//short circuit
		if (ddProvider != null)
		{
			// Once a dictionary provider exists, availability depends only on the superclass
			// check.
			return super.isAvailable();
		}

		try
		{
			// Loading the dictionaries is the availability test. A failure records its message as
			// the availability error and leaves ddProvider null, so the next call tries again.
			ddProvider = createDataDictionaryProvider();
			setAvailabilityError(null);
			return super.isAvailable();
		}
		catch (Exception e)
		{
			setAvailabilityError(e.getMessage());
			return false;
		}
	}

		//********************************************************************************
	@Override
	public void addRequestMessageListener(final CallingContext context, final TransportListener listener, final Config configuration, final MessageFormatter formatter)
		throws GHException
	{
		// Request listeners are refused when the product runs from a container; otherwise
		// registration goes to DefaultTransport.
		if (Product.getProduct().startedFromContainer())
		{
			throw new UnsupportedOperationException(GHMessages.Containerd_transportNotSupported);
		}
		super.addRequestMessageListener(context, listener, configuration, formatter);
	}

	//********************************************************************************
	@Override
	public void reinitialise()
	{
		reset();
	}

	//********************************************************************************
	@Override
	public void restoreState(Config config) throws ConfigException
	{
		// Tears down the acceptor and cached dictionaries before the config is replaced, so later
		// contexts and the next isAvailable use the new settings.
		reset();
		this.fixConfig = new FIXConfig(config);
	}

	//********************************************************************************
	private synchronized void reset()
	{
		Logger.getLogger(FIXTransport.class.getName()).log(Level.FINE, "Resetting transport");
		try
		{
			// Releases one acceptor reference. Any exception, including one raised when no
			// acceptor exists yet, is discarded so the rest of the reset still runs.
			fixSessionAcceptor.stop();
		}
		catch (Exception e)
		{
		}

		fixSessionAcceptor = null;

		if (nullContext != null)
		{
			try
			{
				nullContext.close();
			}
			catch (GHException ex)
			{
			}
		}

		// Forces the next isAvailable to reload the dictionaries.
		ddProvider = null;
	}

	//********************************************************************************
	private FIXContext obtainFIXSession(final TransportContext session) throws GHException
	{
		if (session == null)
		{
			throw new GHException(GHMessages.FIXTransport_fixTransportCannotUseNullContextException);
		}

		if (!(session instanceof FIXContext))
		{
			throw new GHException(GHMessages.FIXTransport_invalidContextObjPassedException);
		}

		// The context is opened on every lookup, so each publish and receive calls open() before
		// using it.
		session.open();

		return (FIXContext) session;
	}

	//********************************************************************************
	@Override
	public boolean publish(final CallingContext context, final A3Message message,
			final MessageFormatter formatter, final A3Message trigger)
			throws GHException
	{
		Logger.getLogger(FIXTransport.class.getName()).log(Level.FINE, "publish");
		if (message == null)
		{
			throw new IllegalArgumentException(GHMessages.FIXTransport_cannotCallPublishwithNullMsgParam);
		}

		// A null calling context becomes a null transport context, which obtainFIXSession rejects
		// with a GHException.
		TransportContext s = (context == null) ? null : context.getTransportContext();

		FIXContext ctx = obtainFIXSession(s);

		ctx.sendMessage(message);

		return true;
	}

	//********************************************************************************
	@Override
	public TransportContext createTransportContext(
			TransportContext.Mode mode) throws GHException
	{
		// Client mode builds a fresh context on each call; server mode hands every context the
		// same lazily created acceptor.
		if (fixConfig.isClient()) {
			Logger.getLogger(FIXTransport.class.getName()).log(Level.INFO, "createTransportContext - client");
		    return new FIXClientContext(this);
		}
		else
		{
			Logger.getLogger(FIXTransport.class.getName()).log(Level.INFO, "createTransportContext - server");
			// server
			synchronized (this) {
				// Creation happens under this transport's lock, so concurrent callers get the same
				// acceptor. fromTransportConfig does not start it listening.
				if (fixSessionAcceptor == null) {
				    try {
				        fixSessionAcceptor = FIXSessionAcceptor.fromTransportConfig(this);
				    } catch (RuntimeError e) {
				        // RuntimeError and ConfigError map to distinct start-failure messages; any
				        // other exception is printed and wrapped as it is.
				        throw new GHException(GHMessages.FIXTransport_failStartAcceptorException, e);
				    } catch (ConfigError e) {
				        throw new GHException(GHMessages.FIXTransport_failStartacceptorInvalidConfig, e);
				    }
		            catch (Exception e)
		            {
		                e.printStackTrace();
		                throw new GHException(e);
		            }

				}
			}
			return new FIXServerContext(this, fixSessionAcceptor);
		}

	}

	//********************************************************************************
	@Override
	public boolean hasQueueSemantics(final TransportContext context, final Config subscribeConfig)
	{
		// Reports queue semantics for every context and subscription config.
		return true;
	}

	//********************************************************************************
	@Override
	protected A3Message receive(final CallingContext context, final Config configuration, final MessageFormatter formatter, long timeout) throws GHException
	{

		try
		{
			// Waits up to timeout for the context's next message, after obtainFIXSession has
			// rejected a missing or non-FIX context.
			return obtainFIXSession(context.getTransportContext()).getA3Message(timeout);
		}
		catch (InterruptedException e)
		{
			throw new GHException(GHMessages.FIXTransport_interruptedWhileWaitingForMsg, e);
		}
	}

	//********************************************************************************
	@Override
	public boolean sendReply(final CallingContext context, final A3Message replyMessage,
			final A3Message receivedMessage, final MessageFormatter formatter)
			throws GHException
	{
		// A reply travels exactly like a published message, with no trigger.
		return publish(context, replyMessage, formatter, null);
	}

	//********************************************************************************
	@Override
	public boolean testTransport(final StringBuilder buffer)
	{
		boolean ret = true;
		try
		{
			// The port stays 0 when the text is not a number, so the range check below fails too.
			// Example: "abc" appends both the not-a-number and the range messages, while "70000"
			// parses but appends only the range message.
			int port = 0;
			try
			{
				port = Integer.parseInt(fixConfig.getPort());
			}
			catch (NumberFormatException nfe)
			{
				buffer.append(GHMessages.FIXTransport_specifiedPortNotANumber);
			}

			//
			// check port
			//
			if (port < 1 || port > 65535)
			{
				buffer.append(MessageFormat.format(GHMessages.FIXTransport_portShouldBeInRange, fixConfig.getPort()));
				ret = false;
			}

			//
			// if client, check can connect to host
			//
			if (fixConfig.isClient())
			{
				// A client with a blank host fails. Otherwise, if the port check passed, a TCP
				// connection is opened and closed; in server mode the port is bound and released
				// instead. Either failure falls to the catch below.
				if (StringUtils.isBlank(fixConfig.getHost()))
				{
					buffer.append(GHMessages.FIXTransport_mustSpecifyHostToConnect);
					ret = false;
				}
				else if (ret)
				{
				    // test connectivity
				    try (Socket s = new Socket(IDNUtils.encodeHost(fixConfig.getHost()), port)) {
	    			    // Nothing - just creating a socket will suffice
				    }
				}
			}
			else if (ret) // server side
			{
			    // check the port can be bound
			    try (ServerSocket s = new ServerSocket(port)) {
			        s.setReuseAddress(true);
			    }
			}

			//
			// check dictionary file exists
			//
			new DataDictionary(fixConfig.getApplicationDictionaryURI().toString());

			//
			// check config will create transport context
			//
			createTransportContext(TransportContext.Mode.MESSAGING);
		}
		catch (Throwable ex) // CHECKSTYLE:IGNORE IllegalCatch - Utility method
		{
			// Any failure from connect, bind, dictionary load or context creation ends here and
			// appends network diagnostics for the configured host and port.
			buffer.append(MessageFormat.format(GHMessages.FIXTransport_transporttestFailed, ex.getMessage()));

			TestConnectionDiagnosticTool.carryOutDiagnostics(fixConfig.getHost(), fixConfig.getPort(), buffer);

			ret = false;
		}

		// Earlier failures set ret to false but still let the dictionary and context checks run.
		// In server mode the context check leaves an acceptor cached on this transport.
		return ret;
	}

	//********************************************************************************
	//********************************************************************************

	public FIXConfig getFIXConfig()
	{
		return fixConfig;
	}

	//********************************************************************************
	public MessageStoreFactory getFIXMessageStoreFactory()
	{
		return messageStoreFactory;
	}

	//********************************************************************************
	public LogFactory getFIXLogFactory()
	{
		return logFactory;
	}

	//********************************************************************************
	public MessageFactory getFIXMessageFactory()
	{
		return messageFactory;
	}

	//********************************************************************************
	public DataDictionaryProvider getDataDictionaryProvider()
	{
		// Null until isAvailable has succeeded, and null again after a reset.
		return ddProvider;
	}

	//********************************************************************************
	public FIXConfig saveFIXState() {
        // Returns the same object as getFIXConfig.
        return fixConfig;
    }
	
	private DataDictionaryProvider createDataDictionaryProvider() throws ConfigError
    {
        final DataDictionary applicationDataDictionary = new DataDictionary(fixConfig.getApplicationDictionaryURI().toString());
        final DataDictionary sessionDataDictionary;
        // When both URIs are equal, the session dictionary reuses the application instance instead
        // of loading the file a second time.
        if (fixConfig.getApplicationDictionaryURI().equals( fixConfig.getTransportDictionaryURI())) {
            sessionDataDictionary = applicationDataDictionary;
        }
        else
        {
            sessionDataDictionary = new DataDictionary(fixConfig.getTransportDictionaryURI().toString());
        }

        // The provider returns the instances captured here and never reloads them.
        return new DataDictionaryProvider()
        {
            @Override
			public DataDictionary getSessionDictionary()
            {
                return sessionDataDictionary;
            }
            @Override
			public DataDictionary getApplicationDictionary()
            {
                return applicationDataDictionary;
            }
        };
    }
}
