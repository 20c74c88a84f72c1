package com.talnoro.fix.expander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.MessageFieldNodes;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpander.Result;
import com.talnoro.a3.a3utils.fieldexpander.api.AbstractNonCollapsibleFieldExpander;
import com.talnoro.a3.a3utils.fieldexpander.api.CollapseSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.fix.schema.FIXSchemaSource;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.StaticSchemaProvider;
import com.talnoro.type.NativeTypes;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import quickfix.Group;
import quickfix.Message;

public class FIXFieldExpanderTest {
	private final FieldExpanderProperties properties = new FieldExpanderProperties();
	private AbstractNonCollapsibleFieldExpander expander;

	@Before
	public void setUp() {
		// No schema and no dictionary unless a test adds one.
		StaticSchemaProvider.setSchemaProvider(new SchemaProvider());
		FIXSchemaSource.getDictionaries().clear();
		FieldExpanderPlugin plugin = (FieldExpanderPlugin) new FIXPlugin().getInstance("fix.fieldexpander.plugin");
		expander = (AbstractNonCollapsibleFieldExpander) plugin.getFactory().createFieldExpanderInstance(properties);
	}

	private static void addFix44Schema() throws Exception {
		StaticSchemaProvider.getSchemaProvider().addSource(new FIXSchemaSource("fix44", "FIX.4.4", new URI("FIX44.xml")));
	}

	/** A NewOrderSingle with two NoPartyIDs entries, the second with a NoPartySubIDs entry, as QuickFIX/J writes it. */
	private static String newOrderSingle() {
		Message message = new Message();
		message.getHeader().setString(8, "FIX.4.4");
		message.getHeader().setString(35, "D");
		message.setString(11, "ORD1");
		message.setString(21, "1");
		message.setString(38, "100");
		message.setString(40, "1");
		message.setString(54, "1");
		message.setString(55, "XYZ");
		message.setString(60, "20240102-03:04:05");
		for (String party : new String[] { "P1", "P2" }) {
			Group group = new Group(453, 448, new int[] { 448, 447, 452, 802 });
			group.setString(448, party);
			group.setString(447, "D");
			group.setString(452, "3");
			if (party.equals("P2")) {
				Group sub = new Group(802, 523, new int[] { 523, 803 });
				sub.setString(523, "DESK7");
				sub.setString(803, "4");
				group.addGroup(sub);
			}
			message.addGroup(group);
		}
		return message.toString();
	}

	private MessageFieldNode expand(String raw) throws Exception {
		MessageFieldNode node = MessageFieldNodes.create();
		node.setExpression(raw, NativeTypes.STRING.getInstance());
		expander.expandField(node, new ExpandSettings(true));
		assertEquals(1, node.getChildCount());
		return node;
	}

	private static MessageFieldNode child(MessageFieldNode node, String name) {
		for (MessageFieldNode child : node.getChildren()) {
			if (name.equals(child.getName())) {
				return child;
			}
		}
		fail("no child " + name);
		return null;
	}

	/** Appends 10=checksum (sum of the characters modulo 256, three digits). */
	private static String withChecksum(String head) {
		int sum = 0;
		for (char c : head.toCharArray()) {
			sum += c;
		}
		return head + String.format("10=%03d\u0001", sum % 256);
	}

	/** With a FIX.4.4 schema, a message node named by MsgType, field nodes by tag, group nodes. */
	@Test
	public void expandsWithSchema() throws Exception {
		addFix44Schema();
		MessageFieldNode order = expand(newOrderSingle()).getChild(0);
		assertEquals("D", order.getName());
		assertEquals("NewOrderSingle", order.getMetaType());
		assertEquals("ORD1", child(order, "11").getExpression());
		assertEquals("ClOrdID", child(order, "11").getMetaType());
		MessageFieldNode parties = child(order, "453");
		assertEquals(2, parties.getChildCount());
		assertEquals("P2", child(parties.getChild(1), "448").getExpression());
		assertEquals("PartyID", child(parties.getChild(1), "448").getMetaType());
		MessageFieldNode subIds = child(parties.getChild(1), "802");
		assertEquals("NoPartySubIDs", subIds.getMetaType());
		assertEquals("PartySubID", child(subIds.getChild(0), "523").getMetaType());
	}

	/** With a FIX.4.4 schema, collapsing gives back the same FIX message with its 9 and 10. */
	@Test
	public void collapsesWithSchema() throws Exception {
		addFix44Schema();
		String raw = newOrderSingle();
		Result result = expander.collapseField(expand(raw), new CollapseSettings(true));
		assertTrue(result.isSuccess());
		assertEquals(raw, result.getValue());
		Message parsed = new Message(result.getValue(), FIXSchemaSource.getDictionaries().get("FIX.4.4"), true);
		assertEquals("P2", parsed.getGroup(2, 453).getString(448));
	}

	/** Expanding and collapsing without a schema: flat tag nodes, values split at their first '='; 8, 9, 35, body, 10 with __FIX_CALC computed; 8=FIX.4.4 by default. */
	@Test
	public void expandsAndCollapsesWithoutSchema() throws Exception {
		MessageFieldNode node = expand("8=FIX.4.3\u000135=D\u000110=__FIX_CALC\u000111=ORD1\u00019=__FIX_CALC\u000155=XYZ\u000158=ratio=1.5\u0001");
		MessageFieldNode order = node.getChild(0);
		assertEquals("D", order.getName());
		List<String> tags = new ArrayList<>();
		for (MessageFieldNode field : order.getChildren()) {
			tags.add(field.getName() + "=" + field.getExpression());
		}
		assertEquals("[8=FIX.4.3, 10=__FIX_CALC, 11=ORD1, 9=__FIX_CALC, 55=XYZ, 58=ratio=1.5]", tags.toString());
		assertEquals(withChecksum("8=FIX.4.3\u00019=33\u000135=D\u000111=ORD1\u000155=XYZ\u000158=ratio=1.5\u0001"),
				expander.collapseField(node, new CollapseSettings(true)).getValue());

		node = expand("35=D\u000111=ORD1\u000155=XYZ\u0001");
		assertEquals(withChecksum("8=FIX.4.4\u00019=20\u000135=D\u000111=ORD1\u000155=XYZ\u0001"),
				expander.collapseField(node, new CollapseSettings(true)).getValue());
	}

	private void expectExpandFailure(MessageFieldNode node, String text) {
		try {
			expander.expandField(node, new ExpandSettings(true));
			fail("expanded " + node.getExpression());
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains(text));
		}
	}

	private static MessageFieldNode node(String expression) {
		MessageFieldNode node = MessageFieldNodes.create();
		node.setExpression(expression, NativeTypes.STRING.getInstance());
		return node;
	}

	/** Errors: too short, no message type, structure expansion without schema, collapse without exactly one child. */
	@Test
	public void errorPaths() throws Exception {
		expectExpandFailure(node("8=FIX.4.4"), "too short");
		expectExpandFailure(node("8=FIX.4.4\u00019=5\u000135=\u000110=000\u0001"), "does not contain field 35");
		// Without tag 35 at all, QuickFIX/J's MessageUtils.getMessageType fails first ("Missing or garbled message type").
		expectExpandFailure(node("8=FIX.4.4\u00019=5\u000111=X\u000110=000\u0001"), "message type");
		expectExpandFailure(MessageFieldNodes.create(), "hasn't been loaded");

		MessageFieldNode node = MessageFieldNodes.create();
		assertFalse(expander.collapseField(node, new CollapseSettings(true)).isSuccess());
		node.addChild(MessageFieldNodes.create());
		node.addChild(MessageFieldNodes.create());
		assertFalse(expander.collapseField(node, new CollapseSettings(true)).isSuccess());
	}

	/** Expansion from the schema's structure: one node per assoc of the root's definition, groups nested. */
	@Test
	public void expandsFromSchemaStructure() throws Exception {
		addFix44Schema();
		properties.setSchemaName("fix44");
		properties.setRoot("D");
		MessageFieldNode node = MessageFieldNodes.create();
		expander.expandField(node, new ExpandSettings(false));
		MessageFieldNode order = node.getChild(0);
		assertEquals("NewOrderSingle", order.getMetaType());
		assertEquals(properties.getSchema().getDefinitions().getChild("D").getChildren().size(), order.getChildCount());
		assertEquals("PartyID", child(child(order, "453").getChild(0), "448").getMetaType());
	}
}
