// Stand-in for the host program's recording methods: only the members this plug-in calls.
package com.talnoro.utils.recording;

/**
 * How traffic is recorded.
 */
public enum RecordingMethod {
	PROXY,
	PACKET_CAPTURE,
	EXTERNAL_PROXY;

	/** @return the default recording method: PROXY */
	public static RecordingMethod getUsersDefault() {
		return PROXY;
	}
}
