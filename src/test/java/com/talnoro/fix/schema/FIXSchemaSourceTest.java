/*
 * Tests the FIX schema source end to end against a real dictionary and a small hand-written one.
 * build mimics the host: it loads settings into the template's panel, saves the panel state, then
 * creates and refreshes a source. The tests then inspect the resulting Schema. Each message type
 * should give a root titled "Name (msgtype)" and a definition whose child associations are named
 * by field tag. A repeating group should give an association "<msgtype>.<tag>" to a definition
 * holding one unbounded association "G.<msgtype>.<tag>". The parsed dictionary should be
 * registered under the namespace, and a missing file should surface QuickFIX/J's ConfigError.
 */
package com.talnoro.fix.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import quickfix.ConfigError;

public class FIXSchemaSourceTest {
	/**
	 * Gives each test a fresh directory, removed afterwards, for the custom dictionary and the
	 * missing path.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** As the host does: the panel saves the settings, the template creates the source, the source builds. */
	private static Schema build(String id, String location, String namespace) throws Exception {
		FIXSchemaSourceTemplate template = new FIXSchemaSourceTemplate();
		// All six context arguments are null in this test; only the id, location and namespace
		// settings are used.
		SchemaSourcePanel panel = template.getSchemaSourcePanel(null, null, null, null, null, null);
		SimpleXMLConfig shown = new SimpleXMLConfig();
		shown.set("id", id);
		shown.set("location", location);
		shown.set("namespace", namespace);
		// Loading into the panel and saving to a fresh config means create sees what the panel
		// writes, not the input config itself.
		panel.getComponent(shown);
		SimpleXMLConfig saved = new SimpleXMLConfig();
		panel.saveState(saved);
		// The progress callback ignores its argument; a build failure, such as a missing
		// dictionary, reaches the caller as the thrown exception.
		return template.create(saved, null, null).refreshSchema(task -> { });
	}

	/**
	 * Looks up a child association by name, that is, by field tag, and fails the test when it is
	 * absent; the trailing return only satisfies the compiler.
	 */
	private static AssocDef assoc(Definition definition, String name) {
		for (AssocDef assoc : definition.getChildren()) {
			if (name.equals(assoc.getName())) {
				return assoc;
			}
		}
		fail(definition.getID() + " has no " + name);
		return null;
	}

	private static List<String> rootTitles(Schema schema) {
		List<String> titles = new ArrayList<>();
		for (Root root : schema.getRoots().getChildrenRO()) {
			titles.add(root.getTitle());
		}
		return titles;
	}

	/** On FIX44.xml: a root per message type, a definition per message, groups nested, dictionary registered. */
	@Test
	public void fix44DictionaryGivesSchema() throws Exception {
		Schema schema = build("fix44", "FIX44.xml", "FIX.4.4");
		assertEquals("FIX.4.4", schema.getTargetNamespace());
		String xml;
		// Reads the same classpath dictionary as raw text, only to count its messages
		// independently of the parser.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("FIX44.xml")) {
			xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> titles = rootTitles(schema);
		// split yields one more piece than there are matches, e.g. "a msgtype=\"X\" b" gives 2
		// pieces and so 1 message; each msgtype attribute must yield exactly one root.
		assertEquals(xml.split("msgtype=\"").length - 1, titles.size());
		assertTrue(titles.contains("NewOrderSingle (D)"));

		// Definitions are keyed by msgtype, and the meta type holds the message name.
		Definition order = schema.getDefinitions().getChild("D");
		assertEquals("NewOrderSingle", order.getMetaType());
		assertEquals("ClOrdID", assoc(order, "11").getMetaType());
		// required="Y" gives minOccurs 1; an optional field gets 0.
		assertEquals(1, assoc(order, "11").getMinOccurs());
		assertEquals(0, assoc(order, "1").getMinOccurs());
		assertEquals("D.453", assoc(order, "453").getID());
		// The group association leads to a definition whose only child repeats without limit,
		// shown as maxOccurs -1.
		AssocDef repeat = schema.getDefinitions().getChild("D.453").getChildren().get(0);
		assertEquals("G.D.453", repeat.getID());
		assertEquals(-1, repeat.getMaxOccurs());
		Definition party = schema.getDefinitions().getChild("G.D.453");
		assertEquals("PartyID", assoc(party, "448").getMetaType());
		// A group nested inside the party group is keyed by the message and its own tag (D.802),
		// not by the enclosing group's path.
		assertEquals("D.802", assoc(party, "802").getID());
		// Building also registers the parsed dictionary, reachable through the class by namespace
		// after the source is built.
		assertTrue(FIXSchemaSource.getDictionaries().get("FIX.4.4").isMsgType("D"));
	}

	/** On a small custom dictionary: exact roots, required flags, one repeating group in order. */
	@Test
	public void customDictionaryGivesSchema() throws Exception {
		File file = tmp.newFile("custom.xml");
		// Two application messages: U1 has a required Text (58) and an optional NoItems group
		// (5001) of ItemID (5002) and Qty (5003); U2 has only an optional Text.
		Files.write(file.toPath(), ("<fix major=\"4\" minor=\"4\"><header>"
				+ "<field name=\"BeginString\" required=\"Y\"/><field name=\"BodyLength\" required=\"Y\"/><field name=\"MsgType\" required=\"Y\"/>"
				+ "</header><trailer><field name=\"CheckSum\" required=\"Y\"/></trailer><messages>"
				+ "<message name=\"Ping\" msgtype=\"U1\" msgcat=\"app\"><field name=\"Text\" required=\"Y\"/>"
				+ "<group name=\"NoItems\" required=\"N\"><field name=\"ItemID\" required=\"Y\"/><field name=\"Qty\" required=\"N\"/></group></message>"
				+ "<message name=\"Pong\" msgtype=\"U2\" msgcat=\"app\"><field name=\"Text\" required=\"N\"/></message>"
				+ "</messages><components/><fields>"
				+ "<field number=\"8\" name=\"BeginString\" type=\"STRING\"/><field number=\"9\" name=\"BodyLength\" type=\"LENGTH\"/>"
				+ "<field number=\"35\" name=\"MsgType\" type=\"STRING\"/><field number=\"10\" name=\"CheckSum\" type=\"STRING\"/>"
				+ "<field number=\"58\" name=\"Text\" type=\"STRING\"/><field number=\"5001\" name=\"NoItems\" type=\"NUMINGROUP\"/>"
				+ "<field number=\"5002\" name=\"ItemID\" type=\"STRING\"/><field number=\"5003\" name=\"Qty\" type=\"INT\"/>"
				+ "</fields></fix>").getBytes(StandardCharsets.UTF_8));

		// Here the location is an absolute file path, while the first test passes a classpath
		// name.
		Schema schema = build("custom", file.getAbsolutePath(), "TEST.CUSTOM");
		List<String> titles = rootTitles(schema);
		assertEquals(2, titles.size());
		assertTrue(titles.contains("Ping (U1)") && titles.contains("Pong (U2)"));
		Definition ping = schema.getDefinitions().getChild("U1");
		// Only body fields become children, so U1 has two: Text and the NoItems group, with no
		// header or trailer fields.
		assertEquals(2, ping.getChildren().size());
		assertEquals(1, assoc(ping, "58").getMinOccurs());
		assertEquals("NoItems", assoc(ping, "5001").getMetaType());
		assertEquals(0, assoc(ping, "5001").getMinOccurs());
		List<AssocDef> item = schema.getDefinitions().getChild("G.U1.5001").getChildren();
		assertEquals("ItemID", item.get(0).getMetaType());
		// Group members keep dictionary order: ItemID first, then Qty under tag 5003.
		assertEquals("5003", item.get(1).getName());
		assertEquals(0, assoc(schema.getDefinitions().getChild("U2"), "58").getMinOccurs());
		assertTrue(FIXSchemaSource.getDictionaries().get("TEST.CUSTOM").isMsgType("U2"));
	}

	/** A location that does not exist fails with QuickFIX/J's error. */
	@Test
	public void missingLocationFails() throws Exception {
		// A path inside the temporary folder that is never created.
		String missing = tmp.getRoot().getAbsolutePath() + "/missing.xml";
		try {
			build("gone", missing, "TEST.GONE");
			fail("built a schema from a missing dictionary");
		} catch (ConfigError e) {
			// The message doubles as the assertion text, so a failing run shows what the error
			// said; it must name the file.
			assertTrue(e.getMessage(), e.getMessage().contains("missing.xml"));
		}
	}
}
