// Stand-in for the host program's observed resource: only the members this plug-in calls, plus put for tests.
package com.ibm.rational.rit.observation.model;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.util.HashMap;
import java.util.Map;

/**
 * A resource seen by observation: its properties by key and the invocations made on it.
 */
public class ObservationResource {

	private final Map<String, Object> m_properties = new HashMap<String, Object>();
	private final Multiset<ObservationResourceInvocation> m_invocations = HashMultiset.create();

	/** The property under key, or null. */
	public Object get(String key) {
		return m_properties.get(key);
	}

	/** Sets a property (extra member: the observation side fills resources). */
	public void put(String key, Object value) {
		m_properties.put(key, value);
	}

	/** The invocations seen on this resource; callers may add to it. */
	public Multiset<ObservationResourceInvocation> getInvocations() {
		return m_invocations;
	}
}
