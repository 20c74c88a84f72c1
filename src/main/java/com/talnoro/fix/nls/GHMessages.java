/*
 * Holds the FIX plug-in's localized texts as public static String fields, which are filled once
 * when the class is loaded. The static block first has Eclipse NLS read the properties bundle
 * named by BUNDLE_NAME and assign each value to the field whose name equals its key. It then
 * passes the class and a second bundle name to GHMessageIdDecorator. Callers read the fields
 * directly; for example, FIXDetailsRenderer uses FIXDetailsRenderer_requestsObserved as a
 * MessageFormat pattern, and FIXObservationModeller uses FIXObservedResourceBuilder_fixOperation
 * as an operation name. The private constructor keeps the class from being instantiated, since all
 * of its state is static.
 */
package com.talnoro.fix.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

public class GHMessages extends NLS {
	/**
	 * Base name of the properties file that NLS reads. Each key in it must equal a field name
	 * below exactly as spelled. Renaming a field without also renaming its key leaves that field
	 * without its text.
	 */
	private static final String BUNDLE_NAME = "com.talnoro.fix.nls.GHMessages"; //$NON-NLS-1$
	/**
	 * This bundle name is given only to GHMessageIdDecorator, never to NLS, so its keys do not set
	 * any field values here.
	 */
	private static final String BUNDLE_MSGIDS = "com.talnoro.fix.nls.GHMessageIdentifiers"; //$NON-NLS-1$
	private GHMessages() {
	}
	
	static {
        // Must run first because it fills the fields from BUNDLE_NAME. NLS gives any field whose
        // key is absent a placeholder text instead of leaving it null.
        NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
        // Called after the fields are filled, so anything it reads from them is already the loaded
        // text rather than null. Swapping these two calls would change that.
        GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
    }
	
	/**
	 * Every field below is one bundle key. None of them is assigned in Java code; all of them take
	 * their values from the static block above.
	 */
	public static String FIXAdvancedPanel_sessionProperties;
	public static String FIXDetailsRenderer_fixRequest;
	/**
	 * Formatted with a single argument, the host:port of an observed resource, so its text refers
	 * to that value as {0}.
	 */
	public static String FIXDetailsRenderer_requestsObserved;
	public static String FIXLoggingPanel_browse;
	/**
	 * Fields ending in _mnemonic are separate keys that sit beside the label they go with, so each
	 * one needs its own entry in the bundle.
	 */
	public static String FIXLoggingPanel_browse_mnemonic;
	public static String FIXLoggingPanel_directory;
	public static String FIXLoggingPanel_file;
	public static String FIXLoggingPanel_includeTimestampForMessages;
	public static String FIXLoggingPanel_includeTimestampForMessages_mnemonic;
	public static String FIXLoggingPanel_inlcudeMilliseconds;
	public static String FIXLoggingPanel_inlcudeMilliseconds_mnemonic;
	public static String FIXLoggingPanel_loggingType;
	public static String FIXLoggingPanel_logHeartbeats;
	public static String FIXLoggingPanel_logHeartbeats_mnemonic;
	public static String FIXLoggingPanel_none;
	public static String FIXObservedResourceBuilder_fixOperation;
	public static String FIXPlugin_containsFixDictionariesToCreateYourMessages;
	public static String FIXPlugin_fixDictionaryDescriptor;
	public static String FIXPlugin_fixFormattedMessages;
	public static String FIXPlugin_supportForFixMessages;
	public static String FIXRecordingStudioPageContibution_includeMessagesForAllSender;
	public static String FIXRecordingStudioPageContibution_includeMessagesForAllTarget;
	public static String FIXRecordingStudioPageContibution_selectedRecordingTheTransportSender;
	public static String FIXRecordingStudioPageContibution_selectedRecordingTheTransportTarget;
	public static String FIXRecordingStudioPageContibution_session;
	public static String FIXSchemaSource_schemaTypeDisplayName;
	public static String FIXSchemaSourcePanel_namespace;
	public static String FIXSessionPanel_application;
	public static String FIXSessionPanel_applicationBrowse;
	public static String FIXSessionPanel_applicationBrowse_mnemonic;
	public static String FIXSessionPanel_client;
	public static String FIXSessionPanel_connectionTimeout;
	public static String FIXSessionPanel_customDictionaries;
	public static String FIXSessionPanel_fixVersion;
	public static String FIXSessionPanel_heartbeatInterval;
	public static String FIXSessionPanel_host;
	public static String FIXSessionPanel_indefinite;
	public static String FIXSessionPanel_port;
	public static String FIXSessionPanel_presentAdminMessages;
	public static String FIXSessionPanel_quickfixFormatDictionaryXml;
	public static String FIXSessionPanel_resetSequenceNumbersOnLogon;
	public static String FIXSessionPanel_resetSequenceNumbersOnLogon_mnemonic;
	public static String FIXSessionPanel_seconds;
	public static String FIXSessionPanel_senderCompID;
	public static String FIXSessionPanel_senderLocationID;
	public static String FIXSessionPanel_senderSubID;
	public static String FIXSessionPanel_server;
	public static String FIXSessionPanel_targetCompID;
	public static String FIXSessionPanel_targetLocationID;
	public static String FIXSessionPanel_targetSubID;
	public static String FIXSessionPanel_transport;
	public static String FIXSessionPanel_transportBrowse;
	public static String FIXSessionPanel_transportBrowse_mnemonic;
	public static String FIXSessionPanel_type;
	public static String FIXStoragePanel_browse;
	public static String FIXStoragePanel_browse_mnemonic;
	public static String FIXStoragePanel_directory;
	public static String FIXStoragePanel_file;
	public static String FIXStoragePanel_inMemory;
	public static String FIXStoragePanel_persistMessages;
	public static String FIXStoragePanel_persistMessages_mnemonic;
	public static String FIXStoragePanel_storageType;
	public static String FIXTransport_cannotCallPublishwithNullMsgParam;
	public static String FIXTransport_failStartAcceptorException;
	public static String FIXTransport_failStartacceptorInvalidConfig;
	public static String FIXTransport_fixTrans;
	public static String FIXTransport_fixTransportCannotUseNullContextException;
	public static String FIXTransport_interruptedWhileWaitingForMsg;
	public static String FIXTransport_invalidContextObjPassedException;
	public static String FIXTransport_mustSpecifyHostToConnect;
	public static String FIXTransport_portShouldBeInRange;
	public static String FIXTransport_specifiedPortNotANumber;
	public static String FIXTransport_transporttestFailed;
	public static String FIXTransportConfigPane_advanced;
	public static String FIXTransportConfigPane_logging;
	public static String FIXTransportConfigPane_recording;
	public static String FIXTransportConfigPane_session;
	public static String FIXTransportConfigPane_storage;
	public static String FIXTransportTemplate_connectionToFixSystem;
	public static String FIXTransportTemplate_fixConnection;
	public static String FIXTransportTemplate_fixConnectionNewText;
	public static String FIXTransportTemplate_fixConnectionToHost;
	public static String FIXTransportTemplate_fixEndpoint;
	public static String FIXTransportTemplate_fixEndpointNewText;
	public static String FIXTransportTemplate_fixEndpointDes;
	public static String FIXTransportTemplate_fixServerOnPort;
	public static String FIXTransportTemplate_transportDescription;
	public static String Containerd_transportNotSupported;
	
}
