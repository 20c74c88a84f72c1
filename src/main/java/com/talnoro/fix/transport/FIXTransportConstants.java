/*
 * Names the Config nodes and keys that FIXTransportConfigProperties reads and writes: the root
 * name, the three child names, the top-level advanced key and the per-child property keys. Save
 * and restore both use these constants, so changing a value changes the stored layout, and configs
 * saved under the old key are no longer read back.
 */
package com.talnoro.fix.transport;

public final class FIXTransportConstants {

	public static final String FIX_TRANSPORT_CONFIG = "fixTransport" ;
	
	public static final String SESSION_CONFIG 		= "session" ;
	public static final String STORAGE_CONFIG 		= "storage" ;
	public static final String LOGGING_CONFIG 		= "logging" ;
	public static final String ADVANCED_PROPS		= "advanced" ;
	
    /**
     * Used for the session, storage and logging type alike; the enclosing child decides which enum
     * the value names.
     */
    public static final String TYPE_PROPERTY = "type";

    public static final String HOST_PROPERTY = "host";
    public static final String PORT_PROPERTY = "port";
    public static final String HEARTBEAT_INTERVAL_PROPERTY = "HeartBtInt";
    /**
     * The stored key is "restOnLogon". Both save and restore use this constant, so the spelling is
     * part of the saved format.
     */
    public static final String RESET_SEQ_NUMS_ON_LOGON_PROPERTY = "restOnLogon";
    public static final String SENDER_COMP_ID_PROPERTY = "senderCompId";
    public static final String TARGET_COMP_ID_PROPERTY = "targetCompId";
    public static final String SENDER_SUB_ID_PROPERTY = "senderSubId";
    public static final String TARGET_SUB_ID_PROPERTY = "targetSubId";
    public static final String SENDER_LOCATION_ID_PROPERTY = "senderLocationId";
    public static final String TARGET_LOCATION_ID_PROPERTY = "targetLocationId";
    public static final String VERSION_PROPERTY = "version";
    public static final String APPLICATION_DICTIONARY_PROPERTY = "applicationDictionary";
    public static final String TRANSPORT_DICTIONARY_PROPERTY = "transportDictionary";
    public static final String IS_INFINITE_CONNECTION_TIMEOUT = "infiniteConnectionTimeout";
    public static final String CONNECTION_TIMEOUT = "connectionTimeout";
    
    /**
     * Shared by the storage and logging children.
     */
    public static final String DIRECTORY_PROPERTY = "directory";
    public static final String PERSIST_MESSAGE_PROPERTY = "persistMessage";

    public static final String LOG_HEARTBEATS_PROPERTY = "logHeartbeats";
    public static final String INCLUDE_MILLISECONDS_PROPERTY = "includeMilliseconds";
    public static final String INCLUDE_MESSAGE_TIMESTAMPS_PROPERTY = "includeMessageTimestamps";
	public static final String PROPAGATE_LOGON						= "propagateLogon";
	public static final String PROPAGATE_REJECT						= "propagateReject";
	public static final String PROPAGATE_LOGOUT						= "propagateLogout";


    /**
     * The private constructor means the class only holds constants and cannot be instantiated.
     */
    private FIXTransportConstants() {
    }
}
