/*
 * Holds the settings of one FIX session endpoint (session identity and connection, message storage
 * and logging) and moves them to and from a Config tree. A new instance starts from setDefaults.
 * restoreState then overwrites fields from the "session", "storage" and "logging" children and
 * from the top-level "advanced" value. saveState writes the same keys back in the same layout, so
 * a save followed by a restore reproduces every field that restore reads from the saved children.
 * The getters and setters only read and write fields and check nothing, so the meaning and
 * validity of a host, port or interval are left to the callers.
 */
package com.talnoro.fix.transport;

import com.talnoro.config.Config;

/**
 * Contains configuration properties for FIX transport.
 */
public class FIXTransportConfigProperties {

    /**
     * Each default is used twice: setDefaults assigns it to a new instance, and the matching
     * restore method falls back to it when a key is absent (for the enums, when getString yields
     * null). Changing one therefore shifts both fresh instances and restored configs.
     */
    private static final FIXSessionType FIX_SESSION_TYPE_DEFAULT                 = FIXSessionType.INITIATOR;
    private static final FIXVersion     FIX_VERSION_DEFAULT                      = FIXVersion.V4_0;
    private static final FIXStorageType STORAGE_TYPE_DEFAULT                     = FIXStorageType.IN_MEMORY;
    private static final FIXLoggingType LOGGING_TYPE_DEFAULT                     = FIXLoggingType.NONE;
    private static final boolean        INCLUDE_MESSAGE_TIMESTAMPS_DEFAULT       = false;
    private static final boolean        INCLUDE_MILLISECONDS_DEFAULT             = false;
    private static final boolean        LOG_HEARTBEATS_DEFAULT                   = false;
    private static final boolean        PERSIST_MESSAGES_DEFAULT                 = true;
    private static final boolean        RESET_ON_LOGON_DEFAULT                   = false;
    /**
     * The interval and timeout are text, not numbers. Nothing in this class parses or range-checks
     * them, so "30" and "15" are stored and returned exactly as written.
     */
    private static final String         HEARTBEAT_INTERVAL_DEFAULT               = "30";
    private static final String         DEFAULT_CONNECTION_TIMEOUT               = "15";
    private static final boolean        DEFAULT_PROPAGATE_LOGON                  = false;
    private static final boolean        DEFAULT_PROPAGATE_LOGOUT                 = false;
    private static final boolean        DEFAULT_PROPAGATE_REJECT                 = true;

    private FIXSessionType              m_type;
    /**
     * Host, port, the comp, sub and location ids, both dictionaries and both directories are not
     * touched by setDefaults. They stay null until a setter or a restore method assigns them.
     */
    private String                      m_host;
    private String                      m_port;
    private String                      m_senderCompId;
    private String                      m_targetCompId;
    private String                      m_senderSubId;
    private String                      m_targetSubId;
    private String                      m_senderLocationId;
    private String                      m_targetLocationId;
    private FIXVersion                  m_fixVersion;
    private boolean                     m_resetOnLogon;
    private String                      m_heartbeatInterval;
    private String                      m_applicationDictionary;
    private String                      m_transportDictionary;
    private FIXStorageType              m_storageType;
    private String                      m_storageDirectory;
    private boolean                     m_persistMessages;
    private FIXLoggingType              m_loggingType;
    private String                      m_loggingDirectory;
    private boolean                     m_logHeartbeats;
    private boolean                     m_includeMilliseconds;
    private boolean                     m_includeMessageTimestamps;
    /**
     * setDefaults does not set this flag, so a new instance holds false. restoreSessionState
     * instead falls back to true when the session child lacks the key.
     */
    private	boolean						m_infiniteConnectTimeout;
    private	String						m_connectTimeout;
    /**
     * Kept at the top level of the config rather than in a child. Both setDefaults and
     * restoreState turn an absent value into "".
     */
    private String                      m_advancedProperties;
    private boolean                     m_propagateLogon;
    private boolean                     m_propagateReject;
    private boolean                     m_propagateLogout;
    
    
    /**
     * Constructs a FIXTransportConfigProperties object, setting all properties
     * to their default values.
     */
    public FIXTransportConfigProperties() {
        // Runs before any setter or restore, so every field that has a default constant holds a
        // defined value from the start.
        setDefaults();
    }
    
    public FIXTransportConfigProperties(Config config) {
    	// Defaults come first and restoreState second. Anything the config lacks, whether a whole
    	// child or a key that restore reads with a fallback, keeps its default instead of going
    	// unset.
    	this();
    	this.restoreState(config);
    }

    
    public final FIXSessionType getType() {
        return m_type;
    }
    /**
     * Accepts null, but saveState then throws NullPointerException at m_type.name(). The same
     * precondition applies to the FIX version, storage type and logging type, whose name() is also
     * written.
     */
    public final void setType(FIXSessionType type) {
        this.m_type = type;
    }
    public final String getHost() {
        return m_host;
    }
    public final void setHost(String host) {
        this.m_host = host;
    }
    public final String getPort() {
        return m_port;
    }
    public final void setPort(String port) {
        this.m_port = port;
    }
    public final String getSenderCompId() {
        return m_senderCompId;
    }
    public final void setSenderCompId(String senderCompId) {
        this.m_senderCompId = senderCompId;
    }
    public final String getTargetCompId() {
        return m_targetCompId;
    }
    public final void setTargetCompId(String targetCompId) {
        this.m_targetCompId = targetCompId;
    }
    public String getSenderSubId() {
        return m_senderSubId;
    }
    public void setSenderSubId(String senderSubId) {
        this.m_senderSubId = senderSubId;
    }
    public String getTargetSubId() {
        return m_targetSubId;
    }
    public void setTargetSubId(String targetSubId) {
        this.m_targetSubId = targetSubId;
    }
    public String getSenderLocationId() {
        return m_senderLocationId;
    }
    public void setSenderLocationId(String senderLocationId) {
        this.m_senderLocationId = senderLocationId;
    }
    public String getTargetLocationId() {
        return m_targetLocationId;
    }
    public void setTargetLocationId(String targetLocationId) {
        this.m_targetLocationId = targetLocationId;
    }
    public final FIXVersion getFIXVersion() {
        return m_fixVersion;
    }
    public final void setFIXVersion(FIXVersion fixVersion) {
        this.m_fixVersion = fixVersion;
    }
    public final boolean isResetOnLogon() {
        return m_resetOnLogon;
    }
    public final void setResetOnLogon(boolean resetOnLogon) {
        this.m_resetOnLogon = resetOnLogon;
    }
    public final String getHeartbeatInterval() {
        return m_heartbeatInterval;
    }
    /**
     * Stored without parsing. A non-numeric value passes through saveState and restoreState
     * unchanged.
     */
    public final void setHeartbeatInterval(String heartbeatInterval) {
        this.m_heartbeatInterval = heartbeatInterval;
    }
    public final String getApplicationDictionary() {
        return m_applicationDictionary;
    }
    public final void setApplicationDictionary(String applicationDictionary) {
        this.m_applicationDictionary = applicationDictionary;
    }
    public final String getTransportDictionary() {
        return m_transportDictionary;
    }
    public final void setTransportDictionary(String transportDictionary) {
        this.m_transportDictionary = transportDictionary;
    }
    public final FIXStorageType getStorageType() {
        return m_storageType;
    }
    public final void setStorageType(FIXStorageType storageType) {
        this.m_storageType = storageType;
    }
    public final String getStorageDirectory() {
        return m_storageDirectory;
    }
    public final void setStorageDirectory(String directory) {
        this.m_storageDirectory = directory;
    }
    public final boolean isPersistMessages() {
        return m_persistMessages;
    }
    public final void setPersistMessages(boolean persistMessages) {
        this.m_persistMessages = persistMessages;
    }
    public final FIXLoggingType getLoggingType() {
        return m_loggingType;
    }
    public final void setLoggingType(FIXLoggingType loggingType) {
        this.m_loggingType = loggingType;
    }
    public final String getLoggingDirectory() {
        return m_loggingDirectory;
    }
    public final void setLoggingDirectory(String directory) {
        this.m_loggingDirectory = directory;
    }
    public final boolean isLogHeartbeats() {
        return m_logHeartbeats;
    }
    public final void setLogHeartbeats(boolean logHeartbeats) {
        this.m_logHeartbeats = logHeartbeats;
    }
    public final boolean isIncludeMilliseconds() {
        return m_includeMilliseconds;
    }
    public final void setIncludeMilliseconds(boolean includeMilliseconds) {
        this.m_includeMilliseconds = includeMilliseconds;
    }
    public final boolean isIncludeMessageTimestamps() {
        return m_includeMessageTimestamps;
    }
    
    public final void setIncludeMessageTimestamps(boolean includeMessageTimestamps) {
        this.m_includeMessageTimestamps = includeMessageTimestamps;
    }
    
	public boolean isInfiniteConnectTimeout() {
		return m_infiniteConnectTimeout;
	}
	
	public void setInfiniteConnectTimeout(boolean isInfiniteConnectTimeout) {
		this.m_infiniteConnectTimeout = isInfiniteConnectTimeout;
	}
	
	public String getConnectTimeout() {
		return m_connectTimeout;
	}

	/**
	 * Kept separately from the infinite flag; both values are saved and restored whatever the
	 * flag's state.
	 */
	public void setConnectTimeout(String connectTimeout) {
		this.m_connectTimeout = connectTimeout;
	}

	public boolean isPropagateLogon() {
		return m_propagateLogon;
	}

	public void setPropagateLogon(boolean propagateLogon) {
		this.m_propagateLogon = propagateLogon;
	}

	public boolean isPropagateReject() {
		return m_propagateReject;
	}

	public void setPropagateReject(boolean propagateReject) {
		this.m_propagateReject = propagateReject;
	}
	
	public boolean isPropagateLogout() {
		return m_propagateLogout;
	}

	public void setPropagateLogout(boolean propagateLogout) {
		this.m_propagateLogout = propagateLogout;
	}

	/**
	 * Each child is looked up by name and applied only if present. A config without a "logging"
	 * child therefore leaves the logging fields as they were before the call: the defaults for a
	 * new instance, or the earlier values for a reused one. The call merges into the current state
	 * rather than resetting it. The advanced text, unlike the children, is always replaced, with
	 * "" when absent.
	 */
	public void restoreState(Config config) {

        Config sessionConfig = config.getChild(FIXTransportConstants.SESSION_CONFIG);
        if (sessionConfig != null) {
            restoreSessionState(sessionConfig);
        }

        Config storageConfig = config.getChild(FIXTransportConstants.STORAGE_CONFIG);
        if (storageConfig != null) {
            restoreStorageConfig(storageConfig);
        }

        Config loggingConfig = config.getChild(FIXTransportConstants.LOGGING_CONFIG);
        if (loggingConfig != null) {
            restoreLoggingConfig(loggingConfig);
        }
        
        m_advancedProperties = config.getString(FIXTransportConstants.ADVANCED_PROPS, "");
    }

    /**
     * Renames the given node to "fixTransport" and writes the same layout restoreState reads:
     * three children plus the advanced text. Each child is created with createNew, filled by its
     * save method, and only then attached with addChild.
     */
    public void saveState(Config config) {
    	
		config.setName(FIXTransportConstants.FIX_TRANSPORT_CONFIG);

        Config sessionConfig = config.createNew(FIXTransportConstants.SESSION_CONFIG);
        Config storageConfig = config.createNew(FIXTransportConstants.STORAGE_CONFIG);
        Config loggingConfig = config.createNew(FIXTransportConstants.LOGGING_CONFIG);

        saveSessionConfig(sessionConfig);
        saveStorageConfig(storageConfig);
        saveLoggingConfig(loggingConfig);

    	config.addChild(sessionConfig);
    	config.addChild(storageConfig);
    	config.addChild(loggingConfig);
    	
        config.set(FIXTransportConstants.ADVANCED_PROPS, this.m_advancedProperties);
    }

    private void saveSessionConfig(Config config) {
        // Enums are written by constant name. INITIATOR becomes "INITIATOR", and
        // restoreSessionState maps it back with FIXSessionType.valueOf.
        config.set(FIXTransportConstants.TYPE_PROPERTY, m_type.name());
        config.set(FIXTransportConstants.HOST_PROPERTY, m_host);
        config.set(FIXTransportConstants.PORT_PROPERTY, m_port);
        config.set(FIXTransportConstants.SENDER_COMP_ID_PROPERTY, m_senderCompId);
        config.set(FIXTransportConstants.TARGET_COMP_ID_PROPERTY, m_targetCompId);
        config.set(FIXTransportConstants.SENDER_SUB_ID_PROPERTY, m_senderSubId);
        config.set(FIXTransportConstants.TARGET_SUB_ID_PROPERTY, m_targetSubId);
        config.set(FIXTransportConstants.SENDER_LOCATION_ID_PROPERTY, m_senderLocationId);
        config.set(FIXTransportConstants.TARGET_LOCATION_ID_PROPERTY, m_targetLocationId);
        // The constant name is stored, not the protocol string. V4_2 is saved as "V4_2" rather
        // than its app version "FIX.4.2", because valueOf on restore needs the name.
        config.set(FIXTransportConstants.VERSION_PROPERTY, m_fixVersion.name());
        config.set(FIXTransportConstants.APPLICATION_DICTIONARY_PROPERTY, m_applicationDictionary);
        config.set(FIXTransportConstants.TRANSPORT_DICTIONARY_PROPERTY, m_transportDictionary);
        // The stored key is "restOnLogon"; restore reads the same constant, so the two stay
        // paired.
        config.set(FIXTransportConstants.RESET_SEQ_NUMS_ON_LOGON_PROPERTY, m_resetOnLogon);
        config.set(FIXTransportConstants.HEARTBEAT_INTERVAL_PROPERTY, m_heartbeatInterval);
        config.set(FIXTransportConstants.IS_INFINITE_CONNECTION_TIMEOUT, m_infiniteConnectTimeout);
        config.set(FIXTransportConstants.CONNECTION_TIMEOUT, m_connectTimeout);
        config.set(FIXTransportConstants.PROPAGATE_LOGON, m_propagateLogon);
        config.set(FIXTransportConstants.PROPAGATE_LOGOUT, m_propagateLogout);
        config.set(FIXTransportConstants.PROPAGATE_REJECT, m_propagateReject);
    }

    private void saveStorageConfig(Config config) {
        // Storage and logging share the "type" and "directory" key names. They are kept apart only
        // by being written into different children.
        config.set(FIXTransportConstants.TYPE_PROPERTY, m_storageType.name());
        config.set(FIXTransportConstants.DIRECTORY_PROPERTY, m_storageDirectory);
        config.set(FIXTransportConstants.PERSIST_MESSAGE_PROPERTY, m_persistMessages);
    }

    private void saveLoggingConfig(Config config) {
        config.set(FIXTransportConstants.TYPE_PROPERTY, m_loggingType.name());
        config.set(FIXTransportConstants.DIRECTORY_PROPERTY, m_loggingDirectory);
        config.set(FIXTransportConstants.LOG_HEARTBEATS_PROPERTY, m_logHeartbeats);
        config.set(FIXTransportConstants.INCLUDE_MILLISECONDS_PROPERTY, m_includeMilliseconds);
        config.set(FIXTransportConstants.INCLUDE_MESSAGE_TIMESTAMPS_PROPERTY, m_includeMessageTimestamps);
    }

    private void restoreSessionState(Config config) {
        try {
            // When getString yields null, Enum.valueOf throws NullPointerException and the catch
            // substitutes INITIATOR.
            m_type = FIXSessionType.valueOf(config.getString(FIXTransportConstants.TYPE_PROPERTY));
        } catch (NullPointerException e) {
            m_type = FIX_SESSION_TYPE_DEFAULT;
        }
        // Host, port, comp ids and dictionaries are read without a fallback and take whatever
        // getString returns for a missing key. The sub and location ids below fall back to ""
        // instead.
        m_host = config.getString(FIXTransportConstants.HOST_PROPERTY);
        m_port = config.getString(FIXTransportConstants.PORT_PROPERTY);
        m_senderCompId = config.getString(FIXTransportConstants.SENDER_COMP_ID_PROPERTY);
        m_targetCompId = config.getString(FIXTransportConstants.TARGET_COMP_ID_PROPERTY);
        m_senderSubId = config.getString(FIXTransportConstants.SENDER_SUB_ID_PROPERTY, "");
        m_targetSubId = config.getString(FIXTransportConstants.TARGET_SUB_ID_PROPERTY, "");
        m_senderLocationId = config.getString(FIXTransportConstants.SENDER_LOCATION_ID_PROPERTY, "");
        m_targetLocationId = config.getString(FIXTransportConstants.TARGET_LOCATION_ID_PROPERTY, "");
        try {
            // The same null fallback as the session type, here to V4_0.
            m_fixVersion = FIXVersion.valueOf(config.getString(FIXTransportConstants.VERSION_PROPERTY));
        } catch (NullPointerException e) {
            m_fixVersion = FIX_VERSION_DEFAULT;
        }
        m_applicationDictionary = config.getString(FIXTransportConstants.APPLICATION_DICTIONARY_PROPERTY);
        m_transportDictionary = config.getString(FIXTransportConstants.TRANSPORT_DICTIONARY_PROPERTY);
        m_resetOnLogon = config.getBoolean(FIXTransportConstants.RESET_SEQ_NUMS_ON_LOGON_PROPERTY, RESET_ON_LOGON_DEFAULT);
        // Falls back to "30", the same value setDefaults uses.
        m_heartbeatInterval = config.getString(FIXTransportConstants.HEARTBEAT_INTERVAL_PROPERTY, HEARTBEAT_INTERVAL_DEFAULT);
        // Falls back to true, not to the false a fresh instance holds. A session child saved
        // without this key therefore restores as an infinite connect timeout.
        m_infiniteConnectTimeout = config.getBoolean(FIXTransportConstants.IS_INFINITE_CONNECTION_TIMEOUT, true);
        // Falls back to "15", the same value setDefaults uses.
        m_connectTimeout = config.getString(FIXTransportConstants.CONNECTION_TIMEOUT, DEFAULT_CONNECTION_TIMEOUT);
        // When absent, logon and logout propagation fall back to false and reject propagation to
        // true, matching setDefaults.
        m_propagateLogon = config.getBoolean(FIXTransportConstants.PROPAGATE_LOGON, DEFAULT_PROPAGATE_LOGON);
        m_propagateLogout = config.getBoolean(FIXTransportConstants.PROPAGATE_LOGOUT, DEFAULT_PROPAGATE_LOGOUT);
        m_propagateReject = config.getBoolean(FIXTransportConstants.PROPAGATE_REJECT, DEFAULT_PROPAGATE_REJECT);
    }

    private void restoreStorageConfig(Config config) {
        try {
            // A null type falls back to IN_MEMORY through the same NullPointerException catch. The
            // directory has no fallback, and persistMessages falls back to true.
            m_storageType = FIXStorageType.valueOf(config.getString(FIXTransportConstants.TYPE_PROPERTY));
        } catch (NullPointerException e) {
            m_storageType = STORAGE_TYPE_DEFAULT;
        }
        m_storageDirectory = config.getString(FIXTransportConstants.DIRECTORY_PROPERTY);
        m_persistMessages = config.getBoolean(FIXTransportConstants.PERSIST_MESSAGE_PROPERTY, PERSIST_MESSAGES_DEFAULT);
    }

    private void restoreLoggingConfig(Config config) {
        try {
            // A null type falls back to NONE. The three logging flags below each fall back to
            // false when absent.
            m_loggingType = FIXLoggingType.valueOf(config.getString(FIXTransportConstants.TYPE_PROPERTY));
        } catch (NullPointerException e) {
            m_loggingType = LOGGING_TYPE_DEFAULT;
        }
        m_loggingDirectory = config.getString(FIXTransportConstants.DIRECTORY_PROPERTY);
        m_logHeartbeats = config.getBoolean(FIXTransportConstants.LOG_HEARTBEATS_PROPERTY, LOG_HEARTBEATS_DEFAULT);
        m_includeMilliseconds = config.getBoolean(FIXTransportConstants.INCLUDE_MILLISECONDS_PROPERTY, INCLUDE_MILLISECONDS_DEFAULT);
        m_includeMessageTimestamps = config.getBoolean(FIXTransportConstants.INCLUDE_MESSAGE_TIMESTAMPS_PROPERTY, INCLUDE_MESSAGE_TIMESTAMPS_DEFAULT);
    }

    /**
     * Assigns every field that has a default constant, plus "" for the advanced text. Identity,
     * connection, dictionary and directory fields and the infinite-timeout flag keep their Java
     * initial values: null or false.
     */
    private void setDefaults() {
        m_type                     = FIX_SESSION_TYPE_DEFAULT;
        m_fixVersion               = FIX_VERSION_DEFAULT;
        m_resetOnLogon             = RESET_ON_LOGON_DEFAULT;
        m_heartbeatInterval        = HEARTBEAT_INTERVAL_DEFAULT;
        m_storageType              = STORAGE_TYPE_DEFAULT;
        m_persistMessages          = PERSIST_MESSAGES_DEFAULT;
        m_loggingType              = LOGGING_TYPE_DEFAULT;
        m_logHeartbeats            = LOG_HEARTBEATS_DEFAULT;
        m_includeMilliseconds      = INCLUDE_MILLISECONDS_DEFAULT;
        m_includeMessageTimestamps = INCLUDE_MESSAGE_TIMESTAMPS_DEFAULT;
        m_connectTimeout           = DEFAULT_CONNECTION_TIMEOUT;
        m_advancedProperties       = "";
        m_propagateLogon           = DEFAULT_PROPAGATE_LOGON;
        m_propagateReject          = DEFAULT_PROPAGATE_REJECT;
        m_propagateLogout          = DEFAULT_PROPAGATE_LOGOUT;
    }

    public String getAdvancedProperties() {
        return m_advancedProperties;
    }
    
    /**
     * Sets additional properties to use.
     * 
     * @param properties
     *            the additional properties
     */
    public void setAdvancedProperties(final String properties) {
        // Stored as given; saveState writes it at the top level of the config, outside the three
        // children.
        m_advancedProperties = properties;
    }
}
