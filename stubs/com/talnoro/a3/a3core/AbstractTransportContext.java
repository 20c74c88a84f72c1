// Stand-in for the host program's base transport context: only the members this plug-in overrides.
package com.talnoro.a3.a3core;

import com.talnoro.utils.throwable.GHException;

/**
 * Base class of transport contexts; subclasses supply the connection handling.
 */
public abstract class AbstractTransportContext implements TransportContext {

	@Override
	public abstract void open() throws GHException;

	@Override
	public abstract void close() throws GHException;

	@Override
	public abstract boolean isOpen();

	@Override
	public abstract void addUsage(TransportContext.Usage usage);
}
