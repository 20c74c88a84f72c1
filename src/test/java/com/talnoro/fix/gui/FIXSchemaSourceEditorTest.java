/*
 * Drives the editor of a FIX schema resource. It restores id, location and namespace into the
 * definition and reads them back through the editor's text fields. It then edits the namespace,
 * checks the dirty flag and the saved config, and restores new values through the panel. Fields
 * are found with SwingTree.all in component tree order, where index 0 shows the namespace and
 * index 1 the location.
 */
package com.talnoro.fix.gui;

import static com.talnoro.fix.gui.SwingTree.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.fix.schema.FIXSchemaEditableResourceTemplate;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;

import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class FIXSchemaSourceEditorTest {

	@Test
	public void editorShowsEditsAndSavesNamespaceAndLocation() {
		EditableResourcePlugin plugin = (EditableResourcePlugin) new FIXPlugin().getInstance("fix.schema.resource");
		FIXSchemaEditableResourceTemplate definition = (FIXSchemaEditableResourceTemplate) plugin.getTemplate()
				.create(new Project());
		SimpleXMLConfig saved = new SimpleXMLConfig();
		saved.set("id", "src1");
		saved.set("location", "/dicts/FIX44.xml");
		saved.set("namespace", "FIX.4.4");
		// The state is restored before the editor is fetched, so the editor opens showing these
		// values and is not yet dirty.
		definition.restoreSchemaSourceState(saved);

		FIXSchemaSourceEditor editor = (FIXSchemaSourceEditor) definition.getResourceViewer();
		List<JTextField> fields = all(editor.getComponent(), JTextField.class);
		SchemaSourcePanel panel = editor.getSchemaSourcePanel();
		assertTrue(panel instanceof FIXSchemaSourcePanel);
		assertEquals("FIX.4.4", fields.get(0).getText());
		assertEquals("/dicts/FIX44.xml", fields.get(1).getText());
		assertFalse(editor.isDirty());

		// Typing into a field is enough on its own to make the editor dirty.
		fields.get(0).setText("FIX.4.2");
		assertTrue(editor.isDirty());
		SimpleXMLConfig out = new SimpleXMLConfig();
		panel.saveState(out);
		assertEquals("FIX.4.2", out.getString("namespace"));
		assertEquals("/dicts/FIX44.xml", out.getString("location"));
		// The id survives the save even though no text field shows it.
		assertEquals("src1", out.getString("id"));

		out.set("namespace", "FIX.4.3");
		out.set("location", "/dicts/FIX43.xml");
		// Restoring through the panel updates the same text field objects found earlier.
		panel.restoreState(out);
		assertEquals("FIX.4.3", fields.get(0).getText());
		assertEquals("/dicts/FIX43.xml", fields.get(1).getText());
	}
}
