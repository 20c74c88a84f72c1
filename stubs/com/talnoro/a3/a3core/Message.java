// Stand-in for the host program's message interface: only the members this plug-in calls.
package com.talnoro.a3.a3core;

/**
 * An ordered list of message fields.
 */
public interface Message {

	int size();

	/** @return the MessageField at index */
	Object get(int index);

	void add(MessageField field);
}
