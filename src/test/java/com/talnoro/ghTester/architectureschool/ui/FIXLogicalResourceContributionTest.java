/*
 * Tests the recording settings page contributed for FIX transport resources. It checks which types
 * the contribution accepts and that the check boxes restore from the component's settings without
 * marking the editor dirty. It also checks that a click marks the editor dirty and that apply
 * writes the boxes back.
 */
package com.talnoro.ghTester.architectureschool.ui;

import static com.talnoro.fix.gui.SwingTree.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentDefinition;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentEditor;
import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.recordingstudio.providers.RecordingStudioPage;

import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;

public class FIXLogicalResourceContributionTest {

	@Test
	public void recordingPageRestoresMarksDirtyAndApplies() {
		FIXLogicalResourceContribution contribution = new FIXLogicalResourceContribution();
		// Only the exact type fix_transport matches; null is rejected without an exception.
		assertTrue(contribution.willContributeTo("fix_transport"));
		assertFalse(contribution.willContributeTo("fix"));
		assertFalse(contribution.willContributeTo(null));

		InfrastructureComponentDefinition component = new InfrastructureComponentDefinition();
		SimpleXMLConfig settings = new SimpleXMLConfig();
		settings.set("allSender", true);
		component.setRecordingSettings(settings);
		InfrastructureComponentEditor editor = new InfrastructureComponentEditor(component);
		RecordingStudioPage page = (RecordingStudioPage) ((AbstractPageProviderFactory) contribution
				.getPageProviderFactory()).newInstance(editor);

		List<JCheckBox> boxes = all(page.getComponent(), JCheckBox.class);
		// The first box follows allSender, set true above; the second follows allTarget, which is
		// unset and so shows unchecked.
		assertEquals(2, boxes.size());
		assertTrue(boxes.get(0).isSelected());
		assertFalse(boxes.get(1).isSelected());
		assertFalse(editor.isDirty());

		boxes.get(1).doClick();
		assertTrue(editor.isDirty());
		boxes.get(0).doClick();
		page.apply();
		// Each default is the opposite of the expected value, so a key that apply did not write
		// fails the assertion.
		assertFalse(component.getRecordingSettings().getBoolean("allSender", true));
		assertTrue(component.getRecordingSettings().getBoolean("allTarget", false));
	}
}
