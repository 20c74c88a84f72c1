/*
 * Keys of the property map from which FIXPhysicalResourceMatcher reads host, port, and sender and
 * target comp IDs.
 */
package com.talnoro.fix.applicationmodel.compare;

public class FIXMatcherConstants {
	public static final String PROPERTY_HOST = "host"; //$NON-NLS-1$
	public static final String PROPERTY_PORT = "port"; //$NON-NLS-1$
	public static final String PROPERTY_SENDER_COMP_ID = "senderCompID"; //$NON-NLS-1$
	public static final String PROPERTY_TARGET_COMP_ID = "targetCompID"; //$NON-NLS-1$
}
