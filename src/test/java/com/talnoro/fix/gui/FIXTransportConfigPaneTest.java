/*
 * Exercises the FIX transport configuration pane through its Swing components, which SwingTree
 * finds in tree order. The assertions therefore depend on the order of text fields, check boxes,
 * combo boxes and buttons across the tabs. One test restores a config with every property set,
 * checks each control and checks that saving reproduces the config. Another checks which controls
 * are enabled for each combination of session type, timeout, storage and logging. The last checks
 * that an edit in each tab notifies a pane listener.
 */
package com.talnoro.fix.gui;

import static com.talnoro.fix.gui.SwingTree.all;
import static com.talnoro.fix.gui.SwingTree.enabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.FIXPlugin;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.*;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.recording.RecordingMethod;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class FIXTransportConfigPaneTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own pane.
	 */
	private final FIXTransportConfigPane pane = (FIXTransportConfigPane) ((FIXGUIFactory) new FIXPlugin()
			.getInstance("fix.GUIFactory")).getTransportConfigPane(new TagSupport());
	/**
	 * The first JTabbedPane under the pane root; every later lookup searches below it.
	 */
	private final JTabbedPane tabs = all(pane.getComponent(), JTabbedPane.class).get(0);

	private SimpleXMLConfig config(FIXTransportConfigProperties p) {
		SimpleXMLConfig c = new SimpleXMLConfig();
		p.saveState(c);
		return c;
	}

	@Test
	public void restoreShowsEveryValueAndSaveWritesItBack() {
		FIXTransportConfigProperties p = new FIXTransportConfigProperties();
		p.setType(FIXSessionType.ACCEPTOR);
		// The host is stored in ASCII-compatible form, while the host field is expected to show
		// the Unicode name.
		p.setHost(IDNUtils.encodeHost("bücher.example"));
		p.setPort("9876");
		p.setSenderCompId("SC");
		p.setTargetCompId("TC");
		p.setSenderSubId("SS");
		p.setTargetSubId("TS");
		p.setSenderLocationId("SL");
		p.setTargetLocationId("TL");
		p.setFIXVersion(FIXVersion.V4_2);
		p.setApplicationDictionary("app.xml");
		p.setTransportDictionary("tr.xml");
		p.setResetOnLogon(true);
		p.setHeartbeatInterval("45");
		p.setConnectTimeout("20");
		p.setPropagateLogon(true);
		p.setPropagateReject(false);
		p.setPropagateLogout(true);
		p.setStorageType(FIXStorageType.FILE);
		p.setStorageDirectory("/tmp/store");
		p.setPersistMessages(false);
		p.setLoggingType(FIXLoggingType.FILE);
		p.setLoggingDirectory("/tmp/log");
		p.setLogHeartbeats(true);
		p.setIncludeMessageTimestamps(true);
		p.setAdvancedProperties("SocketNodelay=Y");
		SimpleXMLConfig in = config(p);
		// The recording method is not a FIXTransportConfigProperties value, but it lives in the
		// same config under "recType" and appears in the recording tab's combo box.
		in.set("recType", RecordingMethod.PACKET_CAPTURE);
		pane.restoreState(in);

		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTitleAt(i));
		}
		assertEquals(Arrays.asList(GHMessages.FIXTransportConfigPane_session, GHMessages.FIXTransportConfigPane_storage,
				GHMessages.FIXTransportConfigPane_logging, GHMessages.FIXTransportConfigPane_advanced,
				GHMessages.FIXTransportConfigPane_recording), titles);
		List<String> texts = new ArrayList<String>();
		for (JTextComponent t : all(tabs, JTextComponent.class)) {
			texts.add(t.getText());
		}
		// In tree order the connect timeout "20" comes before the host, then port, the six IDs,
		// the two dictionaries, the heartbeat and the two directories.
		assertEquals(Arrays.asList("20", "bücher.example", "9876", "SC", "TC", "SS", "TS", "SL", "TL", "app.xml",
				"tr.xml", "45", "/tmp/store", "/tmp/log", "SocketNodelay=Y"), texts);
		List<Boolean> ticked = new ArrayList<Boolean>();
		for (JCheckBox b : all(tabs, JCheckBox.class)) {
			ticked.add(b.isSelected());
		}
		// indefinite, reset, logon, reject, logout, persist, heartbeats, milliseconds, timestamps
		assertEquals(Arrays.asList(false, true, true, false, true, false, true, false, true), ticked);
		List<Object> chosen = new ArrayList<Object>();
		for (JComboBox<?> c : all(tabs, JComboBox.class)) {
			chosen.add(c.getSelectedItem());
		}
		assertEquals(Arrays.<Object>asList(FIXSessionType.ACCEPTOR, FIXVersion.V4_2, FIXStorageType.FILE,
				FIXLoggingType.FILE, RecordingMethod.PACKET_CAPTURE), chosen);
		// The licence withholds FIX 5.0: the version list stops at 4.4.
		JComboBox<?> versions = all(tabs, JComboBox.class).get(1);
		// Index 1 is the version combo box, because the session type combo box comes first in tree
		// order.
		assertEquals(5, versions.getItemCount());
		assertEquals(FIXVersion.V4_4, versions.getItemAt(4));

		SimpleXMLConfig out = new SimpleXMLConfig();
		// The stale entry must be gone after saving, because the output has to equal the restored
		// config exactly.
		out.set("stale", "x");
		pane.saveState(out);
		assertEquals(in.toString(), out.toString());
	}

	@Test
	public void typeStorageAndLoggingRulesEnableTheirControls() {
		FIXTransportConfigProperties p = new FIXTransportConfigProperties();
		p.setType(FIXSessionType.ACCEPTOR);
		p.setStorageType(FIXStorageType.IN_MEMORY);
		p.setLoggingType(FIXLoggingType.NONE);
		// The component lists are taken once after this restore and reused after the second one,
		// so both restores update the same controls.
		pane.restoreState(config(p));
		List<JTextField> fields = all(tabs, JTextField.class);
		List<JCheckBox> boxes = all(tabs, JCheckBox.class);
		List<JButton> buttons = all(tabs, JButton.class);
		// fields: timeout, host, port, 6 IDs, 2 dictionaries (the transport one only for 5.0), heartbeat, storage dir, logging dir
		assertEquals("00111111110000", enabled(fields));
		// boxes: indefinite, reset, 3 admin, persist, 3 logging; buttons: 2 dictionaries, 2 Browse
		assertEquals("011111000", enabled(boxes));
		// Only the application dictionary button is enabled; the transport dictionary button and
		// both Browse buttons are disabled for in-memory storage with no logging.
		assertEquals("1000", enabled(buttons));

		p.setType(FIXSessionType.INITIATOR);
		p.setInfiniteConnectTimeout(true);
		p.setStorageType(FIXStorageType.FILE);
		p.setLoggingType(FIXLoggingType.FILE);
		pane.restoreState(config(p));
		// For an initiator with an indefinite timeout, the timeout field is disabled but the host
		// is enabled, and so are the heartbeat and both directory fields for file storage and file
		// logging.
		assertEquals("01111111110111", enabled(fields));
		assertEquals("111111111", enabled(boxes));
		// The transport dictionary button stays disabled, while both Browse buttons are enabled
		// for file storage and file logging.
		assertEquals("1011", enabled(buttons));
		// Clicking the indefinite box unticks it, which must re-enable the timeout field straight
		// away.
		boxes.get(0).doClick();
		assertTrue(fields.get(0).isEnabled());
	}

	@Test
	public void anEditInAnyTabFiresContentsChanged() {
		pane.setListeners(null);
		final int[] events = new int[1];
		pane.addA3GUIPaneListener(new A3GUIPaneListener() {
			@Override
			public void paneChanged(A3GUIPaneEvent event) {
				events[0]++;
			}
		});
		for (int i = 0; i < tabs.getTabCount(); i++) {
			int before = events[0];
			Component tab = tabs.getComponentAt(i);
			List<JTextComponent> texts = all(tab, JTextComponent.class);
			// A tab with no text components, such as the recording tab, is changed by selecting
			// index 1 in its first combo box.
			if (texts.isEmpty()) {
				all(tab, JComboBox.class).get(0).setSelectedIndex(1);
			} else {
				texts.get(0).setText("7");
			}
			assertTrue(tabs.getTitleAt(i), events[0] > before);
		}
		int before = events[0];
		// Box index 1 is reset on logon, so check boxes are covered as well as text fields and
		// combo boxes.
		all(tabs, JCheckBox.class).get(1).doClick();
		assertTrue(events[0] > before);
	}
}
