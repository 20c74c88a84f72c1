/*
 * Shared string keys: IDs that link the FIX node formatter to its field expander and content
 * recognition, and configuration key names.
 */
package com.talnoro.fix;

public interface FIXPluginConstants {
	String FIX_FIELD_EXPANDER_ID = "fix.fieldexpander"; //$NON-NLS-1$
	String FIX_CONTENT_RECOGNITION_ID = "fix.content.recognition"; //$NON-NLS-1$
	String FIX_NODE_FORMAT_ID = "fix.node.format"; //$NON-NLS-1$
	String FIX_NODE_PROCESSOR_ID = "fix.node.processor"; //$NON-NLS-1$
	
	String CONFIG_NAMESPACE = "namespace"; //$NON-NLS-1$
	String CONFIG_ALL_SENDER = "allSender"; //$NON-NLS-1$
	String CONFIG_ALL_TARGET = "allTarget"; //$NON-NLS-1$
}
