package com.talnoro.fix.transport;

import com.talnoro.a3.a3core.A3Message;
import com.talnoro.a3.a3core.AbstractTransportContext;
import com.talnoro.a3.a3core.MessageField;
import com.talnoro.a3.a3core.TransportContext;
import com.talnoro.a3.a3utils.A3ErrorMessage;
import com.talnoro.fix.expander.FIXFieldExpander;
import com.talnoro.fix.expander.FIXtoA3Message;
import com.talnoro.type.NativeTypes;
import com.talnoro.utils.GHDate;
import com.talnoro.utils.PairValue;
import com.talnoro.utils.throwable.GHException;
import com.google.common.base.Predicate;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import quickfix.Application;
import quickfix.DataDictionary;
import quickfix.DoNotSend;
import quickfix.Field;
import quickfix.FieldNotFound;
import quickfix.IncorrectDataFormat;
import quickfix.IncorrectTagValue;
import quickfix.Message;
import quickfix.RejectLogon;
import quickfix.Session;
import quickfix.SessionID;
import quickfix.UnsupportedMessageType;
import quickfix.field.BeginString;
import quickfix.field.MsgType;

/**
 * Represents a FIX "connection" allowing a FIX Client or Server session to be open, closed and used before eventually being closed by the same or a different thread. The expectation is
 * that all FIX configuration settings are installed at construction.
 *
 */
public abstract class FIXContext extends AbstractTransportContext implements Application {
	/**
	 * Read once at class load. When true, and a dictionary provider exists, every outgoing message
	 * is checked against the application dictionary before it is sent.
	 */
	private static final boolean s_validateOutgoing = Boolean.getBoolean( "fix.validate.outgoing" );
	/**
	 * Decides which admin messages reach the receive queue: only those whose MsgType (tag 35) is
	 * in the configured propagate list. Any exception while reading the header or config is logged
	 * and counts as not propagated.
	 */
	private final Predicate<Message> adminMessageFilter = new Predicate<Message>(){

		@Override
		public boolean apply(Message mess) {
			try {
				return m_transport.getFIXConfig().getAdminMessageTypesToPropagate().contains(mess.getHeader().getString(MsgType.FIELD));
			} catch (Exception e) {
				Logger.getLogger(getClass().getName()).log(Level.INFO, null, e);
			}
			return false;
		}
		
	};
	
	/**
	 * Shared by all contexts, so each instance gets a distinct suffix in m_id, for example "-0"
	 * and then "-1".
	 */
	private static AtomicInteger s_id = new AtomicInteger(0);
	
	private final String m_id;

	private static final FIXFieldExpander.NodeAccessor<MessageField> s_messageNodeAccessor = new MessageNodeAccessor();
	
	private final FIXTransport m_transport;
	/**
	 * Counted down once, by onLogon or cancelOpen. A latch cannot be reset, so once released,
	 * open() never waits on it again.
	 */
	private final CountDownLatch m_logonLatch = new CountDownLatch(1);
	/**
	 * Only created by close() just before it logs out, so onLogout before any close finds it null.
	 */
	private volatile CountDownLatch m_logoutLatch = null;
	/**
	 * Stays null until addUsage(SUBSCRIBE). Until then fromApp, fromAdmin and onLogout drop
	 * messages instead of queueing them.
	 */
	private volatile BlockingQueue<PairValue<Message, Date>> m_receivedMessages = null;
	
	/**
	 * Sentinel queued by onLogout and matched by identity in getA3Message.
	 */
	private static final Message LOGGED_OUT = new Message();
	
	/**
	 * Set by onCreate on a QuickFIX/J thread and cleared by close(), so it is volatile.
	 */
	private volatile Session m_session;

	/**
	 * Constructs a FIXContext with a reference to the connection it will make and all settings it will use to make them.
	 *
	 * @param transport The connection to make.
	 */
	public FIXContext(FIXTransport transport) {
		m_transport = transport;
		m_id = getClass().getName() + "-" + s_id.getAndIncrement();
	}
	
	/**
	 * Unblocks any waiting open() calls.
	 */
	public void cancelOpen() {
		m_logonLatch.countDown();
	}
	
	public void prepare() throws GHException {
		//By default do nothing.
	}
	
	/* (non-Javadoc)
	 * @see com.talnoro.a3.a3core.TransportContext#close()
	 */
	@Override
	public synchronized void close() throws GHException {
		// Captured before m_session is cleared, so doClose still gets the session that was open,
		// or null if none was created.
		Session closingSession = m_session;
		try {
			if (m_session != null) {
				if (m_session.isLoggedOn()) {
					// A fresh latch for each logout, so onLogout releases this wait and not an
					// earlier one.
					m_logoutLatch = new CountDownLatch(1);
					 
					// Need this to send a logout message:
					m_session.logout("Integration Tester FIXContext closing");
					try {
						//Need to wait for Logout or the Session.disconnect cancels the Logout
						m_logoutLatch.await(5, TimeUnit.SECONDS);
					} catch (InterruptedException ie) {
						Logger.getLogger(getClass().getName()).log(Level.WARNING, "Interrupted waiting for FIX logout response", ie);
					}
				}
				// Runs after at most 5 seconds, whether or not the logout reply arrived.
				m_session.disconnect();
				m_session = null;
			}
		} catch (IOException e) {
			throw new GHException("Unable to disconnect from FIX Session", e);
		}

		doClose(closingSession);
	}

	/* (non-Javadoc)
	 * @see com.talnoro.a3.a3core.TransportContext#isOpen()
	 */
	public boolean isOpen() {
		if (m_session != null && m_session.isLoggedOn()) {
			return true;
		} 
		else{
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.talnoro.a3.a3core.TransportContext#open()
	 */
	@Override
	public final synchronized void open() throws GHException {
		// Returns at once when a session already exists, without waiting for a logon.
		if (m_session != null) {
			return;
		}
		
		try  {
			doOpen();

			long timeout = getOpenTimeout();
			if (timeout > 0) {
				if (!m_logonLatch.await(timeout, TimeUnit.SECONDS)) {
					throw new GHException("No logon received within " + timeout + " seconds");
				}
			} else {
				m_logonLatch.await();  //Thread will block here until a logon is received and the countdown is executed in the onLogon method
			}
			
			// The latch also opens through cancelOpen without any logon; this check turns that
			// case into a failure.
			if (!isOpen()) {
				throw new InterruptedException("FIXContext: open() cancelled");
			}
			
		} catch (Exception e) {
			// On any failure, including timeout or cancel, close what doOpen started. Errors from
			// close are dropped so the reported cause is the original one.
			try {
				close();
			} catch (Exception e1) { }
			//An exception occurred so there is no longer a valid connection...
			throw new GHException("Unable to open FIX connection (" + m_id + "): " + e.getMessage(), e);
		}
	}

	/**
	 * @return the number of seconds to wait for a logon, or 0 or less to wait indefinitely.
	 */
	abstract long getOpenTimeout();

	/**
	 * Performs any type specific open logic.
	 *
	 * @throws GHException
	 */
	public abstract void doOpen() throws GHException ;
	
	/**
	 * Performs any type specific close logic.
	 *
	 * @throws GHException
	 */
	public abstract void doClose(Session session) throws GHException ;
	
	/**
	 * @return the session ID for the FIX Connection.
	 */
	public synchronized SessionID getSessionID() {
		return m_session.getSessionID();
	}

	/**
	 * @return the transport definition.
	 */
	protected FIXTransport getTransport() {
		return m_transport;
	}

	/**
	 * Sends message from the specified A3Message
	 *
	 * @param message The A3Message containing the message content to send
	 * @throws GHException
	 */
	public void sendMessage(A3Message message) throws GHException {
		// Wraps the body as a single message-typed field, so the expander can walk it as a tree
		// through s_messageNodeAccessor.
		MessageField dmf = new MessageField(message.getName(), message.getBody(), NativeTypes.MESSAGE.getType());
		
		// Needs m_session to be set, because the BeginString is taken from its session ID.
		quickfix.Message fixMessage = FIXFieldExpander.createMessage(
			getTransport().getDataDictionaryProvider().getApplicationDictionary(),
			getTransport().getFIXMessageFactory(),
			m_session.getSessionID().getBeginString(),
			dmf,
			s_messageNodeAccessor);

		addHeaderTags(fixMessage, message);

		sendMessage(fixMessage);
	}

	/**
	 * Add the FIX header tags from the A3Message to the FIX Message.
	 *
	 * @param fixMessage The FIX message that the header tags will be added to.
	 * @param message The A3Message containing the header tag values.
	 * @throws GHException
	 */
	private static void addHeaderTags(quickfix.Message fixMessage, A3Message message) throws GHException {
		// Each header field name must be a numeric FIX tag, for example a field named "49" sets
		// SenderCompID. Values are written as strings, and a non-numeric name stops the send with
		// a GHException.
		for (int i=0; i<message.getHeader().size(); i++) {
			MessageField mf = (MessageField) message.getHeader().get(i);
			try {
				int tag = Integer.parseInt(mf.getName());
				fixMessage.getHeader().setString(tag, String.valueOf(mf.getValue()));
			} catch (NumberFormatException e) {
				throw new GHException("Header field name should be an integer: " + mf.getName());
			}
		}
	}

	/**
	 * Sends the specified raw FIX message to the server.
	 *
	 * @param message The FIX message to send
	 * @throws GHException
	 */
	private void sendMessage(quickfix.Message message) throws GHException {
		if (s_validateOutgoing && m_transport.getDataDictionaryProvider() != null) {
			// A validation failure stops the send, so the message never reaches the session.
			try {
				m_transport.getDataDictionaryProvider().getApplicationDictionary().validate(message, true);
			} catch (Exception e) {
				throw new GHException("Outgoing message failed validation: " + e.getMessage(), e);
			}
		}
		
		m_session.send(message);
	}

	/**
	 * Waits up to timeout milliseconds, or with no limit when timeout is 0 or less. Returns null
	 * on timeout and throws GHException when the logout sentinel is taken. Needs
	 * addUsage(SUBSCRIBE) to have created the queue.
	 */
	public A3Message getA3Message(long timeout) throws InterruptedException, GHException {
		PairValue<quickfix.Message, Date> m = null;
		
		if (timeout > 0) {
			m = m_receivedMessages.poll(timeout, TimeUnit.MILLISECONDS);
		} else {
			m = m_receivedMessages.take();
		}
		
		if (m == null) {
			return null; //Timed out waiting for a message.
		}
		
		// We look for the LOGGED_OUT object instance as it prevents wrongly throwing a GHException if a received FIX message implements equals() and result in m.getFirst().equals(LOGGED_OUT)
		// returning true when it should not.
		if (m.getFirst() == LOGGED_OUT) {
			throw new GHException("Logged out while waiting for message");
		}
		
		if (shouldConvertToWarning(m.getFirst())) {
			return new A3ErrorMessage(FIXUtils.toString(m.getFirst()), 1);
		}
		
		try {
			A3Message msg = FIXtoA3Message.convert(m.getFirst(), m_transport.getDataDictionaryProvider());
			// This is the time the message was queued, not the time it is converted here.
			msg.getHeader().add(new MessageField("rcvdTimestamp", m.getSecond(), NativeTypes.DATETIME.getType()));
			// FIX header fields are added after rcvdTimestamp, each one named by its numeric tag.
			addFixHeaderFields(msg.getHeader(), m.getFirst().getHeader());
			return msg;
		} catch (FieldNotFound fnf) {
			throw new GHException("No message type in received message: " + m.toString());
		}
	}

	/**
	 * Application messages are always converted. Admin messages outside the propagate list come
	 * back as an A3ErrorMessage instead.
	 */
	private boolean shouldConvertToWarning(quickfix.Message m) {
		if(!m.isAdmin()){
			return false;
		}
		return !adminMessageFilter.apply(m);
	}

	/**
	 * Add the FIX header fields from the quickfix Message header to the Header of the A3Message.
	 *
	 * @param header - The header of the A3Message which the fields will be added to
	 * @param fixHeader - The header of the quickfix Message from which the field tags will be obtained
	 */
	private void addFixHeaderFields(com.talnoro.a3.a3core.Message header, quickfix.Message.Header fixHeader) {
		// Tag 8 (BeginString) selects the session dictionary. If it cannot be found, fields are
		// still copied, only without field-name meta types.
		DataDictionary dd = null;
		
		try {
			dd = m_session.getDataDictionaryProvider().getSessionDataDictionary(fixHeader.getString(BeginString.FIELD));
		} catch (FieldNotFound e) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
		} catch (NullPointerException npe) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, npe);
		}
		
		@SuppressWarnings("unchecked")
		Iterator<Field<?>> it = fixHeader.iterator();
		while (it.hasNext()) {
			Field<?> f = it.next();
			// For example, tag 35 with value "D" becomes field "35" = "D", with meta type
			// "MsgType" when a dictionary is known.
			MessageField mf = new MessageField(String.valueOf(f.getTag()), String.valueOf(f.getObject()));
			if (dd != null) {
				mf.setMetaType(dd.getFieldName(f.getTag()));
			}
			header.add(mf);
		}		
	}

	/* (non-Javadoc)
	 * @see com.talnoro.a3.a3core.TransportContext#addUsage(com.talnoro.a3.a3core.TransportContext.Usage)
	 */
	public void addUsage(TransportContext.Usage usage) {
		// Creates the queue only once. Later SUBSCRIBE calls keep the existing queue and its
		// messages, and other usages change nothing.
		if (usage==TransportContext.Usage.SUBSCRIBE && m_receivedMessages==null) {
			m_receivedMessages = new LinkedBlockingQueue<PairValue<quickfix.Message, Date>>();
		}
	}

	// ------------------------------------------------------
	// Methods required to implement the Application interface
	// ------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see quickfix.Application#onCreate(quickfix.SessionID)
	 */
	@Override
	public void onCreate(SessionID sessionID) {
		// Called by QuickFIX/J when the session is created, before logon. This is where m_session
		// becomes non-null.
		m_session = Session.lookupSession(sessionID);
	}

	/* (non-Javadoc)
	 * @see quickfix.Application#fromAdmin(quickfix.Message, quickfix.SessionID)
	 */
	@Override
	public void fromAdmin(quickfix.Message message, SessionID sessionID) throws FieldNotFound, IncorrectDataFormat, IncorrectTagValue, RejectLogon {
		// Admin messages are queued only while subscribed and only when their type is in the
		// propagate list.
		if(m_receivedMessages != null && adminMessageFilter.apply(message)){
			m_receivedMessages.add(createMessageWithTimestampPair(message));
		} 
	}

	/* (non-Javadoc)
	 * @see quickfix.Application#fromApp(quickfix.Message, quickfix.SessionID)
	 */
	@Override
	public void fromApp(quickfix.Message message, SessionID sessionID) throws FieldNotFound, IncorrectDataFormat, IncorrectTagValue, UnsupportedMessageType {
		if (m_receivedMessages != null) {
			m_receivedMessages.add(createMessageWithTimestampPair(message));
		}
	}

	/* (non-Javadoc)
	 * @see quickfix.Application#onLogon(quickfix.SessionID)
	 */
	@Override
	public void onLogon(SessionID sessionID) {
		// Releases the thread blocked in open().
		m_logonLatch.countDown();
	}

	/* (non-Javadoc)
	 * @see quickfix.Application#onLogout(quickfix.SessionID)
	 */
	@Override
	public void onLogout(SessionID sessionID) {
		// Releases close() waiting for the logout reply. The latch is null unless close() has
		// started a logout.
		if (m_logoutLatch != null) {
			m_logoutLatch.countDown();
		}
		
		// Add a logged out object to the queue to force a logged out message to be thrown from getA3Message method
		if (m_receivedMessages != null) {
			m_receivedMessages.add(createMessageWithTimestampPair(LOGGED_OUT));
		}
	}

	/* (non-Javadoc)
	 * @see quickfix.Application#toAdmin(quickfix.Message, quickfix.SessionID)
	 */
	@Override
	public void toAdmin(quickfix.Message message, SessionID sessionID) {
	}

	/* (non-Javadoc)
	 * @see quickfix.Application#toApp(quickfix.Message, quickfix.SessionID)
	 */
	@Override
	public void toApp(quickfix.Message message, SessionID sessionID) throws DoNotSend {
	}
	
	@Override
	public String toString() {
		return super.toString() + " : " + m_id;
	}

	private static class MessageNodeAccessor implements FIXFieldExpander.NodeAccessor<MessageField> {
		public String getName(MessageField node) { return node.getName(); }
		public String getValue(MessageField node) { return String.valueOf(node.getValue()); }

		/**
		 * A field that holds no message counts as a leaf with zero children.
		 */
		public int getChildCount(MessageField node) {
			int cChildCount = 0;
			if (node.containsMessage()) {
				cChildCount = ((com.talnoro.a3.a3core.Message) node.getValue()).size();
			}
			return cChildCount;
		}
		public boolean isMessage(MessageField node) { return node.containsMessage(); }
		public MessageField getChild(MessageField node, int i) {
			MessageField child = null;
			if (node.containsMessage()) {
				child = (MessageField) ((com.talnoro.a3.a3core.Message) node.getValue()).get(i);
			}
			return child;
		}
		/**
		 * Returns null, not an empty iterator, for a leaf field.
		 */
		public Iterator<MessageField> getChildIterator(final MessageField node) {
			Iterator<MessageField> childIt = null;
			if (node.containsMessage()) {
				childIt = new Iterator<MessageField>() {
					private int m_cIndex = 0;
					private final com.talnoro.a3.a3core.Message m_msg = (com.talnoro.a3.a3core.Message) node.getValue();

					@Override
					public boolean hasNext() {
						if (m_cIndex < m_msg.size()) {
							return true;
						}
						return false;
					}

					@Override
					public MessageField next() {
						return (MessageField) m_msg.get(m_cIndex++);
					}

					@Override
					public void remove() {
						throw new UnsupportedOperationException();
					}
				};
			}
			return childIt;
		}
	}

	/**
	 * The timestamp is taken at enqueue time, on the QuickFIX/J callback thread.
	 */
	private static PairValue<Message, Date> createMessageWithTimestampPair(Message m) {
		return PairValue.of(m, GHDate.createDateTime());
	}
}
