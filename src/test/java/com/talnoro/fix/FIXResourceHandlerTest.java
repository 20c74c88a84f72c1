/*
 * Checks that FIXResourceHandler keeps a FIX schema source in a SchemaProvider in step with a FIX
 * transport resource. Adding the resource registers a source under the resource's ID. A change or
 * an environment change replaces that source, and removal drops it. The first test also installs
 * the test's provider as the static one, because the field expander looks schemas up there, and
 * the @After method puts the shared provider back. Each resource is built through
 * TransportFixtures from a FIX.4.2 initiator config.
 */
package com.talnoro.fix;

import static org.junit.Assert.*;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.fix.schema.FIXSchemaSource;
import com.talnoro.fix.transport.FIXSessionType;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.fix.transport.FIXTransportEditableResourceTemplate;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentDefinition;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.type.NativeTypes;

import java.io.File;

import org.junit.After;
import org.junit.Test;

/** The schema follows the FIX transport resource. */
public class FIXResourceHandlerTest {

	/**
	 * Read when the instance is built, before any test swaps the static provider, so
	 * restoreProvider can reinstate it.
	 */
	private final SchemaProvider m_shared = StaticSchemaProvider.getSchemaProvider();
	/**
	 * A private provider that the handler writes into; only the first test also makes it the
	 * static one.
	 */
	private final SchemaProvider m_provider = new SchemaProvider();
	private final Project m_project = new Project();
	private final FIXResourceHandler m_handler = new FIXResourceHandler();

	@After
	public void restoreProvider() {
		StaticSchemaProvider.setSchemaProvider(m_shared);
	}

	/**
	 * The cast gives access to the FIX-specific namespace and URI of the source registered under
	 * the resource ID.
	 */
	private FIXSchemaSource source(String id) {
		return (FIXSchemaSource) m_provider.getSource(id);
	}

	@Test
	public void addedTransportGivesSchemaThatExpanderFinds() throws Exception {
		// The expander finds schemas through StaticSchemaProvider, so it could not see the source
		// added to m_provider without this swap.
		StaticSchemaProvider.setSchemaProvider(m_provider);
		FIXTransportEditableResourceTemplate r = TransportFixtures.resource(m_project, TransportFixtures.client("h", "9876", "A", "B"));
		m_handler.resourceAdded(r, m_provider, m_project);

		// With no application dictionary configured, the source takes its namespace from the
		// FIX.4.2 version and a bare FIX42.xml URI.
		assertEquals("FIX.4.2", source(r.getID()).getNamespace());
		assertEquals("FIX42.xml", source(r.getID()).getURI().toString());

		FieldExpanderPlugin plugin = (FieldExpanderPlugin) new FIXPlugin().getInstance("fix.fieldexpander.plugin");
		FieldExpanderProperties props = new FieldExpanderProperties();
		AbstractNonCollapsibleFieldExpander expander = (AbstractNonCollapsibleFieldExpander) plugin.getFactory().createFieldExpanderInstance(props);
		MessageFieldNode node = new MessageFieldNode();
		node.setExpression(TransportFixtures.fix42("0"), NativeTypes.STRING.getInstance());
		// Expanding a FIX.4.2 Heartbeat (35=0) makes the expander choose the schema registered for
		// the resource, so the expander properties end up naming the resource ID.
		expander.expandField(node, new ExpandSettings(true));
		assertEquals(r.getID(), props.getSchemaName());
		assertEquals("Heartbeat", node.getChild(0).getMetaType());
		// After expansion, the dictionary cache holds an entry keyed by the namespace.
		assertEquals("FIX.4.2", FIXSchemaSource.getDictionaries().get("FIX.4.2").getVersion());
	}

	@Test
	public void changeEnvironmentChangeAndRemoveReplaceTheSource() throws Exception {
		FIXTransportEditableResourceTemplate r = TransportFixtures.resource(m_project, TransportFixtures.client("h", "9876", "A", "B"));
		m_handler.resourceAdded(r, m_provider, m_project);
		FIXSchemaSource first = source(r.getID());

		// custom application dictionary, given as a project tag that the tag store config resolves
		File dict = new File(System.getProperty("java.io.tmpdir"), "custom42.xml");
		// The tag lets "%%DICT%%" in the config resolve to the temporary path; the file is never
		// created here, only its URI is compared.
		m_project.getTags().put("DICT", dict.getPath());
		FIXTransportConfigProperties custom = TransportFixtures.props(FIXSessionType.ACCEPTOR, null, "9876", "A", "B");
		custom.setApplicationDictionary("%%DICT%%");
		r.restoreTransportState(TransportFixtures.save(custom));
		m_handler.resourceChanged(r, m_provider, m_project);
		// A change must register a new source object rather than alter the first one.
		assertNotSame(first, source(r.getID()));
		assertEquals(dict.toURI(), source(r.getID()).getURI());

		// Going back to the plain client config and signalling an environment change rebuilds the
		// source with the default dictionary.
		r.restoreTransportState(TransportFixtures.client("h", "9876", "A", "B"));
		m_handler.environmentChanged(r, m_provider, m_project);
		assertEquals("FIX42.xml", source(r.getID()).getURI().toString());

		// other resource types are left alone
		InfrastructureComponentDefinition other = new InfrastructureComponentDefinition();
		// This is not a FIX transport resource, so no source may be registered for it.
		m_handler.resourceAdded(other, m_provider, m_project);
		assertNull(m_provider.getSource(other.getID()));

		// Removal is given only the ID and the type, not the resource itself.
		m_handler.resourceRemoved(r.getID(), r.getType(), m_provider, m_project);
		assertNull(m_provider.getSource(r.getID()));
	}
}
