// Stand-in for the host program's messaging operation: only the members this plug-in calls, plus a name.
package com.talnoro.ghTester.component.model;

/**
 * A messaging operation with its endpoints.
 */
public class MessagingOperationDefinition implements Recordable {

	private final String m_name;
	private final MEPProperties m_properties = new MEPProperties();

	public MessagingOperationDefinition(String name) {
		m_name = name;
	}

	/** Extra member: the operation's name. */
	public String getName() {
		return m_name;
	}

	@Override
	public MEPProperties getProperties() {
		return m_properties;
	}
}
