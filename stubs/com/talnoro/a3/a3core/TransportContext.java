// Stand-in for the host program's transport context interface: only the members this plug-in uses.
package com.talnoro.a3.a3core;

import com.talnoro.utils.throwable.GHException;

/**
 * A connection of a transport that can be opened, used and closed.
 */
public interface TransportContext {

	/** The kind of context a transport is asked to create. */
	enum Mode {
		MESSAGING
	}

	/** A use the host makes of a context. */
	enum Usage {
		SUBSCRIBE
	}

	void open() throws GHException;

	void close() throws GHException;

	boolean isOpen();

	void addUsage(TransportContext.Usage usage);

	/** Readies the context before it is used, for example starts listening; the host calls it before receiving. */
	void prepare() throws GHException;

	/** Ends an open that is waiting, as the host does when it stops using the context. */
	void cancelOpen();
}
