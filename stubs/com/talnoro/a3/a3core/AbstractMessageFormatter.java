// Stand-in for the host program's base message formatter: only the members this plug-in overrides.
package com.talnoro.a3.a3core;

/**
 * Base class of the message formatters that plug-ins contribute.
 */
public abstract class AbstractMessageFormatter implements MessageFormatter {

	/** @return the compiled type of the messages this formatter handles */
	public abstract String getCompiledType();

	/** @return a short description shown to the user */
	public abstract String getDescription();

	/** @return the ID of this formatter */
	public abstract String getID();
}
