// Stand-in for the host program's extension entry: an extension point ID and an extension ID.
package com.talnoro.a3.plugins;

/**
 * One extension a plug-in contributes: the host resolves its ID through the plug-in's getInstance.
 */
public class A3Extension {

	private final String m_extensionPointID;
	private final String m_extensionID;

	public A3Extension(String extensionPointId, String extensionId) {
		m_extensionPointID = extensionPointId;
		m_extensionID = extensionId;
	}

	public String getExtensionPointID() {
		return m_extensionPointID;
	}

	public String getExtensionID() {
		return m_extensionID;
	}
}
