// Stand-in for the host program's message formatter type: only the members this plug-in uses.
package com.talnoro.a3.a3core;

/**
 * A formatter that turns messages to and from their wire form.
 */
public interface MessageFormatter {

	/** Extension point under which plug-ins register message formatters. */
	String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.messageFormatter";
}
