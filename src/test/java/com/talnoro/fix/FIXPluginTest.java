package com.talnoro.fix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3core.A3GUIFactory;
import com.talnoro.a3.a3core.MessageFormatter;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.a3.a3utils.contentrecognition.api.AbstractStringContentRecogniser;
import com.talnoro.a3.a3utils.contentrecognition.api.ContentRecognitionPlugin;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderPlugin;
import com.talnoro.a3.a3utils.nodeformatters.api.NodeFormatterFeature;
import com.talnoro.a3.plugins.A3Extension;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.ghTester.applicationmodel.extensions.ApplicationModelPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelLogicalItemPlugin;
import com.talnoro.ghTester.domainmodel.extensions.DomainModelPhysicalItemPlugin;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.network.extensions.NetworkModelPlugin;
import com.talnoro.schema.SchemaTypePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FIXPluginTest {
	private final FIXPlugin plugin = new FIXPlugin();

	/** Every listed extension resolves to a non-null instance of its extension point's kind. */
	@Test
	public void everyExtensionGivesAnInstanceOfItsKind() {
		Map<String, Class<?>> kinds = new HashMap<>();
		kinds.put(MessageFormatter.EXTENSION_POINT_ID, MessageFormatter.class);
		kinds.put(SchemaTypePlugin.EXTENSION_POINT_ID, SchemaTypePlugin.class);
		kinds.put(EditableResourcePlugin.EXTENSION_POINT_ID, EditableResourcePlugin.class);
		kinds.put(ApplicationModelPlugin.EXTENSION_POINT_ID, ApplicationModelPlugin.class);
		kinds.put(DomainModelLogicalItemPlugin.EXTENSION_POINT_ID, DomainModelLogicalItemPlugin.class);
		kinds.put(DomainModelPhysicalItemPlugin.EXTENSION_POINT_ID, DomainModelPhysicalItemPlugin.class);
		kinds.put(FieldExpanderPlugin.EXTENSION_POINT_ID, FieldExpanderPlugin.class);
		kinds.put(NodeFormatterFeature.EXTENSION_POINT_ID, NodeFormatterFeature.class);
		kinds.put(ContentRecognitionPlugin.EXTENSION_POINT_ID, ContentRecognitionPlugin.class);
		kinds.put(TransportTemplate.EXTENSION_POINT_ID, TransportTemplate.class);
		kinds.put(A3GUIFactory.EXTENSION_POINT_ID, A3GUIFactory.class);
		kinds.put(NetworkModelPlugin.EXTENSION_POINT_ID, NetworkModelPlugin.class);

		assertNotNull(plugin.getDescription());
		int count = 0;
		for (A3Extension extension : plugin.getExtensions()) {
			Class<?> kind = kinds.get(extension.getExtensionPointID());
			assertNotNull("unexpected extension point " + extension.getExtensionPointID(), kind);
			assertTrue(extension.getExtensionID(), kind.isInstance(plugin.getInstance(extension.getExtensionID())));
			count++;
		}
		assertEquals(14, count);
	}

	/** Every GHMessages text is loaded from the bundle (none is NLS's "missing message"). */
	@Test
	public void everyMessageTextLoads() throws Exception {
		for (Field field : GHMessages.class.getDeclaredFields()) {
			if (field.getType() == String.class && Modifier.isStatic(field.getModifiers()) && Modifier.isPublic(field.getModifiers())) {
				String text = (String) field.get(null);
				assertNotNull(field.getName(), text);
				assertFalse(field.getName() + ": " + text, text.contains("NLS missing message"));
			}
		}
	}

	/** Text starting with 8=FIX. or 8=FIXT. scores 10, anything else 0. */
	@Test
	public void contentRecognitionScoresFixText() {
		AbstractStringContentRecogniser recogniser = ((ContentRecognitionPlugin) plugin.getInstance("fix.contentrecognition.plugin")).getRecogniser();
		assertEquals(10, recogniser.recognise("8=FIX.4.4\u00019=5\u000135=0\u000110=163\u0001"));
		assertEquals(10, recogniser.recognise("8=FIXT.1.1\u00019=5\u000135=0\u000110=241\u0001"));
		assertEquals(0, recogniser.recognise("<order id=\"1\"/>"));
		assertEquals(0, recogniser.recognise(" 8=FIX.4.4\u0001"));
	}
}
