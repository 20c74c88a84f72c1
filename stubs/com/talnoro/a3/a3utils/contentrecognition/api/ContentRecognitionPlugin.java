// Stand-in for the host program's content recognition registration: only the members this plug-in uses.
package com.talnoro.a3.a3utils.contentrecognition.api;

/**
 * Registers a content recogniser with the host.
 */
public class ContentRecognitionPlugin {

	/** Extension point under which plug-ins register content recognisers. */
	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3utils.contentrecognition";

	private final AbstractStringContentRecogniser m_recogniser;

	public ContentRecognitionPlugin(AbstractStringContentRecogniser recogniser) {
		m_recogniser = recogniser;
	}

	public AbstractStringContentRecogniser getRecogniser() {
		return m_recogniser;
	}
}
