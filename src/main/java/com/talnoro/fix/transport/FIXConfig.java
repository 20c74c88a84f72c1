package com.talnoro.fix.transport;

import com.talnoro.config.Config;
import com.talnoro.utils.recording.RecordingMethod;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

import quickfix.FileLogFactory;
import quickfix.FileStoreFactory;
import quickfix.LogFactory;
import quickfix.MemoryStoreFactory;
import quickfix.MessageStoreFactory;
import quickfix.ScreenLogFactory;
import quickfix.SessionID;
import quickfix.SessionSettings;

/**
 * A wrapper around a GHC FIX transport configuration.
 *
 */
@SuppressWarnings("serial")
public class FIXConfig extends SessionSettings {

    private SessionID m_sessionId;

    // General configuration
    private FIXVersion m_version;
    private FIXSessionType m_sessionType;
    private FIXLoggingType m_loggingType;
    private FIXStorageType m_storageType;

    // Overridden dictionary locations
    private String m_customAppDictionary;
    private String m_customTranDictionary;

    // Connection properties
    private String m_host;
    private String m_port;
    private long m_connectionTimeout;
    private boolean m_infiniteConnectionTimeout;

    private final RecordingMethod m_recordingType;

    private final Set<String> m_adminMessageTypesToPropagate;

    /**
     * Constructs a configuration wrapper around a FIX configuration.
     *
     * @param cfg
     *        The configuration to wrap.
     */
    public FIXConfig(Config cfg) {
        // Advanced properties are applied first, so any key also written by the session, storage
        // or logging steps below is overwritten by those steps.
        String extendedCfg = cfg.getString("advanced");
        if (extendedCfg != null) {
            X_initialiseExtendedProperties(extendedCfg);
        }

        Config sessionCfg = cfg.getChild("session");
        if (sessionCfg != null) {
            X_initialiseSession(sessionCfg);
            m_adminMessageTypesToPropagate = X_createAdminMessageTypesToPropagate(sessionCfg);
        }
        else {
            m_adminMessageTypesToPropagate = Collections.emptySet();
            // Without a session section only the version gets a default. Session type, session ID,
            // host and port stay null, and no admin message types are propagated.
            m_version = FIXVersion.V4_0;
        }

        Config storageCfg = cfg.getChild("storage");
        if (storageCfg != null) {
            X_initialiseStorage(storageCfg);
        }

        Config loggingCfg = cfg.getChild("logging");
        if (loggingCfg != null) {
            X_initialiseLogging(loggingCfg);
        }

        // When "recType" is absent, the user's default recording method is used.
        m_recordingType = (RecordingMethod) cfg.getEnum(RecordingMethod.class, "recType", RecordingMethod.getUsersDefault());
    }


    /**
     * Creates a log factory for the current configuration.
     *
     * @return The log factory or <tt>null</tt> if none could be built.
     */
    public LogFactory createLogFactory() {
        // Needs a logging section. Without one the logging type is null and this switch throws
        // NullPointerException.
        switch (m_loggingType) {
            case FILE:
                return new FileLogFactory(this);
            case NONE:
                // NONE still returns a factory: a screen log with incoming, outgoing, event and
                // heartbeat output all switched off.
                return new ScreenLogFactory(false, false, false, false);
            default:
                return null;
        }
    }

    /**
     * Creates a storage factory for the current configuration.
     *
     * @return The storage factory or <tt>null</tt> if none could be built.
     */
    public MessageStoreFactory createStorageFactory() {
        // Needs a storage section. Without one the storage type is null and this switch throws
        // NullPointerException.
        switch (m_storageType) {
            case FILE:
                return new FileStoreFactory(this);
            case IN_MEMORY:
                return new MemoryStoreFactory();
            default:
                return null;
        }
    }

    /**
     * @return the location of the application dictionary to use.
     */
    public URI getApplicationDictionaryURI() {
        // A custom path becomes an absolute file URI. Otherwise a relative URI naming the bundled
        // dictionary file is built from the version string.
        if (m_customAppDictionary != null) {
            return new File(m_customAppDictionary).toURI();
        }

        try {
            return new URI(X_convertVersionToXMLFile(m_version.getAppVersion()));
        } catch (URISyntaxException e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    /**
     * @return the location of the transport dictionary to use.
     */
    public URI getTransportDictionaryURI() {
        if (m_customTranDictionary != null) {
            return new File(m_customTranDictionary).toURI();
        }

        try {
            return new URI(X_convertVersionToXMLFile(m_version.getTranVersion()));
        } catch (URISyntaxException e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
            return null;
        }
    }

    /**
     * @return the FIX version.
     */
    public FIXVersion getVersion() {
        return m_version;
    }

    /**
     * @return a boolean flag stating whether or not the FIX session acts as a client.
     */
    public boolean isClient() {
        // A null session type, which happens when there is no session section, also reports false.
        if (m_sessionType == FIXSessionType.INITIATOR) {
            return true;
        }
        return false;
    }

    /**
     * @return the client host.
     */
    public String getHost() {
        return m_host;
    }

    /**
     * @return the connection port.
     */
    public String getPort() {
        return m_port;
    }

    /**
     * @return the recording type to use.
     */
    public RecordingMethod getRecordingType() {
        return m_recordingType;
    }

    /**
     * @return the connection timeout.
     */
    public long getConnectionTimeout() {
        return m_connectionTimeout;
    }

    /**
     * @return a flag stating whether the connection timeout is infinite.
     */
    public boolean isInfiniteConnectionTimeout() {
        return m_infiniteConnectionTimeout;
    }

    /**
     *
     * @return the admin message types to propagate.
     */
    public Set<String> getAdminMessageTypesToPropagate(){
        return m_adminMessageTypesToPropagate;
    }

    /**
     * Initialises the logging configuration.
     *
     * @param loggingCfg
     */
    private void X_initialiseLogging(Config loggingCfg) {
        // valueOf needs the exact constant name. A missing or unknown "type" makes construction
        // fail rather than fall back to a default.
        m_loggingType = FIXLoggingType.valueOf(loggingCfg.getString("type"));

        switch (m_loggingType) {
            case FILE:
                setString("FileLogPath", loggingCfg.getString("directory"));

                setString("FileLogHeartbeats", X_getBooleanAsYorN(loggingCfg, "logHeartbeats"));
                setString("FileIncludeMilliseconds", X_getBooleanAsYorN(loggingCfg, "includeMilliseconds"));
                setString("FileIncludeTimeStampForMessages", X_getBooleanAsYorN(loggingCfg, "includeMessageTimestamps"));
                break;
            default:
                break;
        }
    }

    /**
     * Initialises the storage configuration.
     *
     * @param storageCfg
     */
    private void X_initialiseStorage(Config storageCfg) {
        m_storageType = FIXStorageType.valueOf(storageCfg.getString("type"));

        switch (m_storageType) {
            case FILE:
                setString("FileStorePath", storageCfg.getString("directory"));
                break;
            default:
                break;
        }

        // PersistMessages is written for every storage type, not only FILE. A missing flag becomes
        // "N".
        setString("PersistMessages", X_getBooleanAsYorN(storageCfg, "persistMessage"));
    }

    /**
     * Initialises an existing session configuration.
     *
     * @param sessionCfg
     *        where to find the configuration elements.
     */
    private void X_initialiseSession(Config sessionCfg) {
        m_version = FIXVersion.valueOf(sessionCfg.getString("version"));
        m_sessionType = FIXSessionType.valueOf(sessionCfg.getString("type"));
        // The version must already be set here because the session ID takes its begin string from
        // the transport version. The ID must exist before the initiator, acceptor and dictionary
        // steps, which write keys into that session's section.
        m_sessionId = X_createSessionID(sessionCfg);
        m_host = sessionCfg.getString("host");
        m_port = sessionCfg.getString("port");

        // An absent flag means the timeout is infinite. The numeric timeout below is read either
        // way.
        m_infiniteConnectionTimeout = sessionCfg.getBoolean("infiniteConnectionTimeout", true);
        try {
            // A missing or non-numeric value falls back to 15. For example, "abc" gives 15.
            m_connectionTimeout = Long.parseLong(sessionCfg.getString("connectionTimeout", "15"));
        } catch (NumberFormatException e) {
            m_connectionTimeout = 15;
        }

        switch (m_sessionType) {
            case INITIATOR:
                X_initialiseInitiator(sessionCfg);
                break;
            case ACCEPTOR:
                X_initialiseAcceptor(sessionCfg);
                break;
            default:
                break;
        }

        // Set some common properties
        setString("ResetOnLogon", X_getBooleanAsYorN(sessionCfg, "restOnLogon"));
        setString("HeartBtInt", sessionCfg.getString("HeartBtInt"));
        setString("StartTime", "00:00:00");
        setString("EndTime", "00:00:00");
        setString("ReconnectInterval", "5");

        // Only FIX 5.0 sessions carry a separate application version, so only they need a default
        // application version ID.
        if (m_version == FIXVersion.V5_0) {
            setString("DefaultApplVerID", m_version.getAppVersion());
        }

        X_initialiseCustomDictionaries(sessionCfg);
    }

    private Set<String> X_createAdminMessageTypesToPropagate(Config config) {
        Set<String> ret = new HashSet<String>();

        if (config.getBoolean("propagateLogon", false)) {
            ret.add(quickfix.field.MsgType.LOGON);
        }

        // Reject is propagated unless turned off. Logon and Logout are propagated only when turned
        // on.
        if (config.getBoolean("propagateReject", true)) {
            ret.add(quickfix.field.MsgType.REJECT);
        }

        if (config.getBoolean("propagateLogout", false)) {
            ret.add(quickfix.field.MsgType.LOGOUT);
        }

        // Callers get a read-only set and cannot change which admin messages are propagated.
        return Collections.unmodifiableSet(ret);
    }

    /**
     * Decodes the extended advanced properties and adds them to the current
     * configuration.
     *
     * @param extendedCfg
     */
    private void X_initialiseExtendedProperties(String extendedCfg) {
        Properties props = new Properties();
        try {
            props.load(new StringReader(extendedCfg));

            Set<Map.Entry<Object, Object>> entries = props.entrySet();
            for (Map.Entry<Object, Object> entry : entries) {
                String key = String.valueOf(entry.getKey());
                String value = String.valueOf(entry.getValue());
                // Every advanced property lands in the default section as a string, whatever key
                // it uses.
                setString(key, value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises any custom dictionaries specified by the user.
     *
     * @param sessionCfg where to find the dictionaries.
     */
    private void X_initialiseCustomDictionaries(Config sessionCfg) {
        String appDict = sessionCfg.getString("applicationDictionary");
        String tranDict = sessionCfg.getString("transportDictionary");

        // Blank or whitespace-only paths are ignored, and the built-in dictionary for the version
        // is used instead.
        if (StringUtils.isNotBlank(appDict)) {
            m_customAppDictionary = appDict;

            switch (m_version) {
                case V4_0:
                case V4_1:
                case V4_2:
                case V4_3:
                case V4_4:
                    // FIX 4.x sessions use one dictionary covering both layers, so the application
                    // dictionary is written under the single DataDictionary key.
                    setString(m_sessionId, "DataDictionary", appDict);
                    break;
                case V5_0:
                    setString(m_sessionId, "AppDataDictionary", appDict);
                    break;
            }
        }

        if (StringUtils.isNotBlank(tranDict)) {
            m_customTranDictionary = tranDict;

            // A custom transport dictionary is only written to the settings for FIX 5.0. For 4.x
            // it is still recorded and returned by getTransportDictionaryURI.
            switch (m_version) {
                case V5_0:
                    setString(m_sessionId, "TransportDataDictionary", tranDict);
                    break;
            }
        }
    }

    /**
     * Initialises an initiator configuration.
     *
     * @param sessionCfg
     *        the session configuration to use.
     */
    private void X_initialiseInitiator(Config sessionCfg) {
        setString("ConnectionType", "initiator");
        // The host goes into the default section, while the port goes into this session's own
        // section.
        setString("SocketConnectHost", m_host);
        setString(m_sessionId, "SocketConnectPort", m_port);
    }

    /**
     * Initialises an acceptor configuration.
     *
     * @param sessionCfg
     *        the session configuration to use.
     */
    private void X_initialiseAcceptor(Config sessionCfg) {
        setString("ConnectionType", "acceptor");
        setString(m_sessionId, "SocketAcceptPort", m_port);
    }

    /**
     * Creates a new FIX session identifier from the specified configuration
     * element.
     *
     * @param cfg
     *        A FIX configuration to pick up the session settings from.
     * @return The session identifier.
     */
    private SessionID X_createSessionID(Config cfg) {
        String senderCompID = cfg.getString("senderCompId");
        String targetCompID = cfg.getString("targetCompId");
        String senderLocationId = cfg.getString("senderLocationId");
        String targetLocationId = cfg.getString("targetLocationId");

        String senderSubID = cfg.getString("senderSubId");
        String targetSubID = cfg.getString("targetSubId");
        String sessionQualifier = null;

        return new SessionID(m_version.getTranVersion(), senderCompID, senderSubID, senderLocationId, targetCompID, targetSubID, targetLocationId, sessionQualifier);
    }

    /**
     * Given a {@linkplain Config} hierarchy and a parameter name, the value in
     * the configuration object for the parameter is determined, and then
     * converted into either 'Y' or 'N' as appropriate.
     *
     * @param cfg
     *        the {@linkplain Config} hierarchy that is being searched for a
     *        boolean parameter.
     * @param property
     *        the name of the parameter this method is searching for.
     *
     * @return a String that represents this boolean value.
     */
    private static String X_getBooleanAsYorN(Config cfg, String property) {
        // A missing property counts as false and yields "N".
        return cfg.getBoolean(property, false) ? "Y" : "N";
    }

    /**
     * Strips all of the dots from the version string and adds the ".xml"
     * suffix.
     *
     * @param version
     *        the version string.
     * @return the file name of the corresponding dictionary resource.
     */
    private static String X_convertVersionToXMLFile(String version) {
        // Every dot is removed before the suffix is added. For example, "FIX.4.4" becomes
        // "FIX44.xml".
        return new StringBuilder(version.replaceAll("\\.", "")).append(".xml").toString();
    }
}
