/*
 * Tests how one observed FIX resource becomes project content and display text. The resource is a
 * property map holding a type, a host, a port and a connection-properties string. The modeller and
 * the resource builder must each leave a physical transport and a logical resource bound to it in
 * the project. All three components must accept only resources typed exactly "fix". The observed
 * and resource helpers build the shared input, and assertModelled checks the two items each
 * builder must leave behind.
 */
package com.talnoro.fix.observation;

import static org.junit.Assert.*;

import com.ibm.rational.rit.observation.model.ObservationResource;
import com.ibm.rational.rit.observation.model.ObservationResourceInvocation;
import com.talnoro.a3.a3core.AbstractMessageFormatter;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.ghTester.component.model.MEPProperties;
import com.talnoro.ghTester.project.core.Project;

import java.awt.MediaTracker;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Observed fix resources modelled as application model items, and their summary. */
public class FIXObservationTest {

	/**
	 * A non-ASCII host shows where the host is kept as given (names, matcher properties, renderer
	 * text) and where it is stored in its xn-- ASCII form (the physical transport config).
	 */
	private static final String HOST = "b\u00fccher.example";

	/**
	 * The connection-properties value holds the comp IDs as comma-separated key=value pairs, which
	 * assertModelled expects to come back as SenderCompID A and TargetCompID B.
	 */
	private static Map<String, String> observed(String type) {
		Map<String, String> m = new HashMap<String, String>();
		m.put(FIXObservationConstants.PROPERTY_TYPE, type);
		m.put(FIXObservationConstants.PROPERTY_HOST, HOST);
		m.put(FIXObservationConstants.PROPERTY_PORT, "9876");
		m.put(FIXObservationConstants.PROPERTY_CONNECTION_PROPS, "SenderCompID=A, TargetCompID=B");
		return m;
	}

	/**
	 * Wraps the same properties in an ObservationResource with two invocations, as the modeller
	 * and renderer take a resource rather than a bare map.
	 */
	private static ObservationResource resource(String type) {
		ObservationResource r = new ObservationResource();
		r.getInvocations().add(new ObservationResourceInvocation(true));
		r.getInvocations().add(new ObservationResourceInvocation(false));
		for (Map.Entry<String, String> e : observed(type).entrySet()) {
			r.put(e.getKey(), e.getValue());
		}
		return r;
	}

	/** Checks the physical transport, the logical resource of this name and their binding. */
	private static void assertModelled(Project p, String name) {
		// Exactly two items are required: index 0 is the physical transport, and index 1 is the
		// logical resource bound to it, so any extra item or a different order fails here.
		List<Project.Item> items = p.getItems();
		assertEquals(2, items.size());
		Project.Item logical = items.get(1);
		assertEquals(name, logical.getName());
		assertEquals("fix_transport", logical.getType());
		Project.Item physical = p.getPhysicalItem(logical.getID());
		assertSame(items.get(0), physical);
		FIXTransportConfigProperties props = new FIXTransportConfigProperties(physical.getConfig());
		// The physical config stores the host in xn-- form, while the logical name checked above
		// keeps the original characters.
		assertEquals("xn--bcher-kva.example", props.getHost());
		assertEquals("9876", props.getPort());
		assertEquals("A", props.getSenderCompId());
		assertEquals("B", props.getTargetCompId());
		assertEquals("PROXY", physical.getConfig().getString("recType"));
	}

	@Test
	public void modellerBuildsTransportResourceBindingAndOperation() {
		FIXObservationModeller modeller = new FIXObservationModeller();
		Project p = new Project();
		modeller.setProject(p);
		ObservationResource r = resource("fix");
		// The modeller names the logical resource "host port" with a space, while the builder in
		// the next test uses "host:port".
		modeller.build(r, "observed");
		assertModelled(p, HOST + " 9876");

		assertEquals(1, p.getOperations().size());
		MEPProperties ep = p.getOperations().get(0).getProperties();
		// The expected ID is read from the plugin's own "fix.formatter" instance, so the test
		// follows whatever ID that formatter declares; the test and stub endpoints of the single
		// operation must both use it.
		String formatter = ((AbstractMessageFormatter) new FIXPlugin().getInstance("fix.formatter")).getID();
		assertEquals(formatter, ep.getTestEndpointGetter(0).getFormatterID());
		assertEquals(formatter, ep.getStubEndpointGetter(0).getFormatterID());

		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("host", HOST);
		expected.put("port", "9876");
		expected.put("senderCompID", "A");
		expected.put("targetCompID", "B");
		// The matcher properties keep the host as observed, not in xn-- form, and give each comp
		// ID its own key.
		assertEquals(expected, modeller.getResourceMatcherProperties(r));
	}

	@Test
	public void builderBuildsTransportResourceAndBinding() {
		FIXObservedResourceBuilder builder = new FIXObservedResourceBuilder();
		Project p = new Project();
		builder.setProject(p);
		// build returns the ID of the physical item it created, which must be the item at index 0.
		String physical = builder.build(observed("fix"));
		assertModelled(p, HOST + ":9876");
		assertEquals(p.getItems().get(0).getID(), physical);
	}

	@Test
	public void onlyFixResources() {
		// Has no properties at all, so it has no type to match.
		ObservationResource untyped = new ObservationResource();
		assertTrue(new FIXObservationModeller().canWorkWithResource(resource("fix")));
		assertFalse(new FIXObservationModeller().canWorkWithResource(resource("http")));
		assertFalse(new FIXObservationModeller().canWorkWithResource(untyped));
		assertTrue(new FIXObservedResourceBuilder().canWorkWithResource(observed("fix")));
		// Type matching is case-sensitive, so "FIX" is refused.
		assertFalse(new FIXObservedResourceBuilder().canWorkWithResource(observed("FIX")));
		assertTrue(new FIXDetailsRendererFactory().canWorkWithResource(resource("fix")));
		assertFalse(new FIXDetailsRendererFactory().canWorkWithResource(resource("http")));
	}

	@Test
	public void rendererShowsHostPortAndIcon() {
		FIXDetailsRenderer renderer = (FIXDetailsRenderer) new FIXDetailsRendererFactory().getRenderer();
		ObservationResource r = resource("fix");
		assertEquals(HOST + ":9876", renderer.getDescriptionForResource(r));
		assertTrue(renderer.getMessage(r).contains(HOST + ":9876"));
		// COMPLETE means the icon image finished loading, so the renderer's icon resource can be
		// found.
		assertEquals(MediaTracker.COMPLETE, renderer.getIcon().getImageLoadStatus());
	}
}
