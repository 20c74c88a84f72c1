/*
 * Bridges QuickFIX/J acceptor callbacks to application handlers that attach only after a session
 * has logged on. A reference-counted ThreadedSocketAcceptor reports each session event to this
 * object. onCreate registers a per-session SessionDelegator, onLogon queues it, and
 * associateApplication hands the oldest queued session to a caller's Application. Until that
 * happens the delegator blocks logon and application-message callbacks, keeps incoming admin
 * messages and ignores other callbacks, then replays the kept messages once a handler arrives.
 * onLogout dequeues the session and detaches its handler.
 */
package com.talnoro.fix.transport;

import com.talnoro.utils.PairValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import quickfix.Acceptor;
import quickfix.Application;
import quickfix.ConfigError;
import quickfix.DoNotSend;
import quickfix.FieldNotFound;
import quickfix.IncorrectDataFormat;
import quickfix.IncorrectTagValue;
import quickfix.LogFactory;
import quickfix.Message;
import quickfix.MessageFactory;
import quickfix.MessageStoreFactory;
import quickfix.RejectLogon;
import quickfix.RuntimeError;
import quickfix.SessionID;
import quickfix.SessionSettings;
import quickfix.ThreadedSocketAcceptor;
import quickfix.UnsupportedMessageType;

public class FIXSessionAcceptor implements Application {
    
    private static final Logger s_logger = Logger.getLogger(FIXSessionAcceptor.class.getName());
    
    private Acceptor m_acceptor;
    /**
     * Counts start() calls not yet matched by stop(). The acceptor is created when the count goes
     * from 0 to 1 and stopped when it goes from 1 to 0; both methods are synchronized so the count
     * and m_acceptor change together.
     */
    private int m_acceptorRefCount = 0;
    /**
     * Holds one delegator per SessionID, filled by onCreate; every later callback looks its
     * session up here and assumes onCreate has already registered it.
     */
    private final ConcurrentHashMap<SessionID, SessionDelegator> m_sessionHandlers =
            new ConcurrentHashMap<SessionID, SessionDelegator>();
    /**
     * Holds logged-on sessions no handler has claimed yet, in logon order. associateApplication
     * takes from the head, and onLogout removes a session that was never claimed.
     */
    private final BlockingQueue<SessionDelegator> m_awaitingHandlingApplication =
            new LinkedBlockingQueue<SessionDelegator>();
    private final MessageStoreFactory m_messageStoreFactory;
    private final SessionSettings m_sessionSettings;
    private final LogFactory m_logFactory;
    private final MessageFactory m_messageFactory;

    /**
     * Only stores the QuickFIX factories and settings; no acceptor or socket exists until start().
     */
    private FIXSessionAcceptor(MessageStoreFactory sf, SessionSettings settings, LogFactory lf, MessageFactory messageFactory) throws ConfigError {
        m_messageFactory = messageFactory;
        m_messageStoreFactory = sf;
        m_sessionSettings = settings;
        m_logFactory = lf;
    }

    /**
     * Uses the transport's FIXConfig both as the SessionSettings and as the source of the store
     * and log factories, together with the transport's shared message factory; the acceptor is not
     * listening until start().
     */
    public static FIXSessionAcceptor fromTransportConfig(final FIXTransport transport) throws RuntimeError, ConfigError {
        FIXConfig cfg = transport.getFIXConfig();
        return new FIXSessionAcceptor(cfg.createStorageFactory(), cfg, cfg.createLogFactory(), transport.getFIXMessageFactory());
    }

    /**
     * A start() while already running only raises the count, so several owners can share one
     * listening acceptor.
     */
    public synchronized void start() throws RuntimeError, ConfigError {
        if (m_acceptorRefCount == 0) {
            m_acceptor = new ThreadedSocketAcceptor(this, m_messageStoreFactory, m_sessionSettings, m_logFactory, m_messageFactory);
            m_acceptor.start();
        }
        m_acceptorRefCount++;
    }
    
    /**
     * Stopping at count 0 throws instead of going negative. Example: start, start, stop leaves the
     * count at 1 and the acceptor running; one more stop reaches 0 and stops it, and a later
     * start() builds a fresh ThreadedSocketAcceptor.
     */
    public synchronized void stop() {
        if (m_acceptorRefCount > 0) {
            if (--m_acceptorRefCount == 0) {
                m_acceptor.stop();
            }
        } else {
            throw new IllegalStateException("stop() called with reference count at 0");
        }
    }
    
    /**
     * Blocks the caller until some session has logged on and is unclaimed, then makes app its
     * handler. Each call claims exactly one session, so one call is needed per session expected.
     */
    public void associateApplication(final Application app) throws InterruptedException {
        SessionDelegator sd = m_awaitingHandlingApplication.take();
        s_logger.finest("*** associateApplication: " + Thread.currentThread().getName() + " : handling " + sd);
        sd.setDelegate(app);
    }

    @Override
    public void onCreate(SessionID sessionId) {
        s_logger.finest("*** onCreate: " + Thread.currentThread().getName() + " : " + sessionId);
        SessionDelegator sd = new SessionDelegator(sessionId);
        m_sessionHandlers.put(sessionId, sd);
    }

    @Override
    public void onLogon(SessionID sessionId) {
        s_logger.finest("*** onLogon: " + Thread.currentThread().getName() + " : " + sessionId);
        SessionDelegator sd = m_sessionHandlers.get(sessionId);
        // The delegator must be queued before delegating: sd.onLogon blocks this QuickFIX thread
        // until a handler is set, and only associateApplication, which takes from this queue, can
        // set one.
        m_awaitingHandlingApplication.add(sd);
        s_logger.finest("OnLogon: awha: " + m_awaitingHandlingApplication);
        sd.onLogon(sessionId);
    }

    @Override
    public void onLogout(SessionID sessionId) {
        s_logger.finest("*** onLogout: " + Thread.currentThread().getName() + " : " + sessionId);
        SessionDelegator sd = m_sessionHandlers.get(sessionId);
        // A session that logs out before being claimed leaves the queue, so associateApplication
        // never hands it out; remove does nothing if the session was already taken.
        m_awaitingHandlingApplication.remove(sd);
        s_logger.finest("OnLogout: awha: " + m_awaitingHandlingApplication);
        sd.onLogout(sessionId);
        // Clearing the handler makes later blocking callbacks wait again and non-blocking ones
        // fall back to the buffering delegate; a new logon of the same SessionID queues it again.
        sd.setDelegate(null);
    }

    @Override
    public void toAdmin(Message message, SessionID sessionId) {
        s_logger.finest("*** toAdmin: " + Thread.currentThread().getName());
        s_logger.finest("    " + message);
        // Admin callbacks never wait for a handler, so the logon exchange can finish before any
        // application is attached.
        m_sessionHandlers.get(sessionId).toAdmin(message, sessionId);
    }

    @Override
    public void fromAdmin(Message message, SessionID sessionId)
            throws FieldNotFound, IncorrectDataFormat, IncorrectTagValue, RejectLogon {
        s_logger.finest("*** fromAdmin: " + Thread.currentThread().getName());
        s_logger.finest("    " + message);
        m_sessionHandlers.get(sessionId).fromAdmin(message, sessionId);
    }

    @Override
    public void toApp(Message message, SessionID sessionId) throws DoNotSend {
        s_logger.finest("*** toApp: " + Thread.currentThread().getName());
        s_logger.finest("    " + message);
        // Application messages wait inside the delegator until a handler is attached.
        m_sessionHandlers.get(sessionId).toApp(message, sessionId);
    }

    @Override
    public void fromApp(Message message, SessionID sessionId)
            throws FieldNotFound, IncorrectDataFormat, IncorrectTagValue, UnsupportedMessageType {
        s_logger.finest("*** fromApp: " + Thread.currentThread().getName());
        s_logger.finest("    " + message);
        m_sessionHandlers.get(sessionId).fromApp(message, sessionId);
    }
    
    /**
     * Per-session Application that forwards to a handler set later, choosing per callback whether
     * to wait for it or fall back to m_cachingDelegate.
     */
    private static class SessionDelegator implements Application {
        
        /**
         * Handler used while no real one is attached: keeps incoming admin messages for replay and
         * does nothing for every other callback.
         */
        static class AdminMessageBufferingDelegate implements Application {
            
            List<PairValue<Message, SessionID>> bufferedAdminMessages = new ArrayList<PairValue<Message,SessionID>>();
            
            @Override
            public void onCreate(SessionID sessionId) {
            }

            @Override
            public void onLogon(SessionID sessionId) {
            }

            @Override
            public void onLogout(SessionID sessionId) {
            }

            @Override
            public void toAdmin(Message message, SessionID sessionId) {
            }

            @Override
            public void fromAdmin(Message message, SessionID sessionId) {
                bufferedAdminMessages.add(PairValue.of(message, sessionId));
            }

            @Override
            public void toApp(Message message, SessionID sessionId) {
            }

            @Override
            public void fromApp(Message message, SessionID sessionId) {
            }
            
            /**
             * Drains the list in arrival order, removing each entry before delivery so a message
             * is handed over at most once. A rejection thrown by app is logged at WARNING and the
             * remaining messages are still delivered.
             */
            public void forward(Application app) {
                Iterator<PairValue<Message, SessionID>> it = bufferedAdminMessages.iterator();
                while (it.hasNext()) {
                    PairValue<Message, SessionID> msg = it.next();
                    it.remove();
                    
                    try {
                        app.fromAdmin(msg.getFirst(), msg.getSecond());
                    } catch (FieldNotFound | IncorrectDataFormat | IncorrectTagValue
                            | RejectLogon e) {
                      s_logger.log(Level.WARNING, null, e);
                    }
                }
            }
        }
        
        private final AdminMessageBufferingDelegate m_cachingDelegate = new AdminMessageBufferingDelegate();
        private final SessionID m_sessionId;
        /**
         * Monitor pairing the wait in X_getDelegate with the notify in setDelegate.
         */
        private final Object m_delegateNotification = new Object();
        /**
         * Null means no handler yet; volatile so a handler set on one thread is seen by callback
         * threads.
         */
        private volatile Application m_delegate = null;

        public SessionDelegator(final SessionID sessionId) {
            m_sessionId = sessionId;
        }
        
        @Override
        public void onCreate(SessionID sessionId) {
        }

        /**
         * The steps run in a set order: publish the handler, tell it about the session, replay the
         * buffered admin messages, and only then wake a waiting callback thread, which then
         * reaches a handler that has already seen the earlier admin traffic.
         */
        public void setDelegate(final Application app) {
            s_logger.finest("setDelegate for " + m_sessionId + " : " + app);
            m_delegate = app;
            if (app != null) {
                app.onCreate(m_sessionId);
            }
            m_cachingDelegate.forward(app);
            synchronized (m_delegateNotification) {
                m_delegateNotification.notify();
            }
        }
        
        /**
         * Serialises logon and logout delivery for this session, so the two are never interleaved.
         * onLogon may hold this lock while it waits for a handler.
         */
        private final Object m_logonLogoffSync = new Object();

        @Override
        public void onLogon(SessionID sessionId) {
            synchronized (m_logonLogoffSync) {
                // Waits for a handler so the logon reaches the real application rather than the
                // buffer.
                X_getDelegate(true).onLogon(sessionId);
            }
        }

        @Override
        public void onLogout(SessionID sessionId) {
            synchronized (m_logonLogoffSync) {
                // Does not wait: a logout that comes before any handler is claimed goes to the
                // buffering delegate, which ignores it.
                X_getDelegate(false).onLogout(sessionId);
            }
        }

        @Override
        public void toAdmin(Message message, SessionID sessionId) {
            X_getDelegate(false).toAdmin(message, sessionId);
        }

        @Override
        public void fromAdmin(Message message, SessionID sessionId) throws FieldNotFound, IncorrectDataFormat, IncorrectTagValue, RejectLogon {
            X_getDelegate(false).fromAdmin(message, sessionId);
        }

        @Override
        public void toApp(Message message, SessionID sessionId) throws DoNotSend {
            X_getDelegate(true).toApp(message, sessionId);
        }

        @Override
        public void fromApp(Message message, SessionID sessionId)
                throws FieldNotFound, IncorrectDataFormat, IncorrectTagValue, UnsupportedMessageType {
            X_getDelegate(true).fromApp(message, sessionId);
        }
        
        /**
         * With block=true, loops on wait until a handler exists and re-checks after each wakeup;
         * an interrupt is printed and the thread goes back to waiting. With block=false, returns
         * at once and substitutes the buffering delegate when none is set.
         */
        private Application X_getDelegate(boolean block) {
            s_logger.finest("X_getDelegate(): " + block + " " + Thread.currentThread().getName());
            synchronized (m_delegateNotification) {
                if (block) {
                    while (m_delegate == null) {
                        try {
                            s_logger.finest("  waiting: " + Thread.currentThread().getName());
                            m_delegateNotification.wait();
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
                s_logger.finest("returning: " + m_delegate);
                return (m_delegate == null) ? m_cachingDelegate : m_delegate;
            }
        }
    }

}
