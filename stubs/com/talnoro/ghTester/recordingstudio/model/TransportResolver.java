// Stand-in for the host program's transport resolver: only the members this plug-in calls.
package com.talnoro.ghTester.recordingstudio.model;

import com.talnoro.a3.a3core.Transport;

public interface TransportResolver {

	/** Whether a physical transport is bound to the logical transport. */
	boolean isBound(String logicalId);

	/** The transport bound to the logical transport. */
	Transport resolve(String logicalId);
}
