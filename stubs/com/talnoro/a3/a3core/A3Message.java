// Stand-in for the host program's message envelope: only the members this plug-in calls.
package com.talnoro.a3.a3core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named message with a header, a body and string properties.
 */
public class A3Message {

	private String m_name;
	private Message m_header;
	private Message m_body;
	private final Map<String, String> m_properties = new LinkedHashMap<String, String>();

	public A3Message(Message header, Message body) {
		m_header = header;
		m_body = body;
	}

	public Message getHeader() {
		return m_header;
	}

	public void setHeader(Message header) {
		m_header = header;
	}

	public Message getBody() {
		return m_body;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public void addProperty(String key, String value) {
		m_properties.put(key, value);
	}

	/** @return the property stored under key, or null (extra getter for tests) */
	public String getProperty(String key) {
		return m_properties.get(key);
	}

	@Override
	public String toString() {
		return m_name + " header=" + m_header + " body=" + m_body;
	}
}
