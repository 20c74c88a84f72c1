// Stand-in for the host program's recording settings component: only the members this plug-in uses.
package com.talnoro.a3.ipsocket.gui;

import com.talnoro.config.Config;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.recording.RecordingMethod;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel choosing how a transport's traffic is recorded; the choice is saved under "recType".
 */
public class IpRecordingComponent {

	private static final String RECORDING_TYPE_KEY = "recType";

	private final JPanel m_panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

	private final JComboBox<RecordingMethod> m_recordingMethod = new JComboBox<RecordingMethod>(RecordingMethod.values());

	public IpRecordingComponent(TagSupport tagSupport) {
		JLabel label = new JLabel("Recording method:");
		label.setLabelFor(m_recordingMethod);
		m_panel.add(label);
		m_panel.add(m_recordingMethod);
		m_recordingMethod.setSelectedItem(RecordingMethod.getUsersDefault());
	}

	public void saveState(Config config) {
		config.set(RECORDING_TYPE_KEY, (RecordingMethod) m_recordingMethod.getSelectedItem());
	}

	/** Shows the config's recording method, or the user's default when it has none. */
	public void restoreState(Config config) {
		m_recordingMethod.setSelectedItem(config.getEnum(RecordingMethod.class, RECORDING_TYPE_KEY, RecordingMethod.getUsersDefault()));
	}

	public Component getComponent() {
		return m_panel;
	}
}
