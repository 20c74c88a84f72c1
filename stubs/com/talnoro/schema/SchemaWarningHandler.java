// Stand-in for the host program's schema build progress and warning handler: only the member this plug-in calls.
package com.talnoro.schema;

/**
 * Receives progress messages while a schema is built.
 */
public interface SchemaWarningHandler {
	void subTask(String name);
}
