/*
 * Checks FIXPhysicalResourceMatcher.matches between a FIX transport resource and a map of observed
 * host, port, senderCompID and targetCompID. A match needs the same host, where the Unicode and
 * punycode forms of a name count as equal, plus the same port and the same comp IDs. A null comp
 * ID matches only another null. A definition that is not a FIX transport never matches.
 */
package com.talnoro.fix.applicationmodel.compare;

import static org.junit.Assert.*;

import com.talnoro.fix.TransportFixtures;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentDefinition;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.project.core.Project;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A FIX transport resource against observed resource properties. */
public class FIXPhysicalResourceMatcherTest {

	private final FIXPhysicalResourceMatcher m_matcher = new FIXPhysicalResourceMatcher();

	/**
	 * The keys are the observed property names the matcher compares; a null value stands for an
	 * absent comp ID.
	 */
	private static Map<String, Object> props(String host, String port, String sender, String target) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("host", host);
		p.put("port", port);
		p.put("senderCompID", sender);
		p.put("targetCompID", target);
		return p;
	}

	/**
	 * Each resource gets a fresh Project and a FIX.4.2 initiator config.
	 */
	private static EditableResource resource(String host, String port, String sender, String target) {
		return TransportFixtures.resource(new Project(), TransportFixtures.client(host, port, sender, target));
	}

	@Test
	public void equalHostPortAndCompIDsMatch() {
		// the Unicode host of the resource and the ASCII form observed are the same host
		assertTrue(m_matcher.matches(resource("b\u00fccher.example", "9876", "A", "B"), props("xn--bcher-kva.example", "9876", "A", "B")));
	}

	@Test
	public void differencesDoNotMatch() {
		EditableResource r = resource("xn--bcher-kva.example", "9876", "A", "B");
		// The host equivalence also holds in the other direction: punycode on the resource and
		// Unicode observed.
		assertTrue(m_matcher.matches(r, props("b\u00fccher.example", "9876", "A", "B")));
		assertFalse(m_matcher.matches(r, props("other.example", "9876", "A", "B")));
		assertFalse(m_matcher.matches(r, props("xn--bcher-kva.example", "9877", "A", "B")));
		assertFalse(m_matcher.matches(r, props("xn--bcher-kva.example", "9876", "X", "B")));
		assertFalse(m_matcher.matches(r, props("xn--bcher-kva.example", "9876", "A", "X")));
		// a comp ID on one side only
		assertFalse(m_matcher.matches(r, props("xn--bcher-kva.example", "9876", null, "B")));
		assertFalse(m_matcher.matches(r, props("xn--bcher-kva.example", "9876", "A", null)));
		// A resource without comp IDs matches only observations that also lack both of them.
		EditableResource noIDs = resource("h", "9876", null, null);
		assertTrue(m_matcher.matches(noIDs, props("h", "9876", null, null)));
		assertFalse(m_matcher.matches(noIDs, props("h", "9876", "A", null)));
		assertFalse(m_matcher.matches(noIDs, props("h", "9876", null, "B")));
		// not a transport definition
		assertFalse(m_matcher.matches(new InfrastructureComponentDefinition(), props("h", "9876", null, null)));
	}
}
