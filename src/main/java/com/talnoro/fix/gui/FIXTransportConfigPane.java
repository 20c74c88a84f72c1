/*
 * Builds a tabbed Swing editor from four FIX settings panels and an IP recording component, all
 * created from the same TagSupport. saveState gathers the four FIX panels' values into one
 * FIXTransportConfigProperties, clears the config, writes those properties and then lets the
 * recording component add its own entries. restoreState reads the same config back along the same
 * split. Once setListeners has run, edits made anywhere inside the main panel are reported through
 * fireContentsChanged.
 */
package com.talnoro.fix.gui;

import com.talnoro.a3.a3core.A3GUIPane;
import com.talnoro.a3.a3core.ListenerFactory;
import com.talnoro.a3.ipsocket.gui.IpRecordingComponent;
import com.talnoro.config.Config;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;
import com.talnoro.utils.genericGUI.EditNotifier;
import com.talnoro.utils.genericGUI.GeneralGUIUtils;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A GUI pane for configuring FIX transport settings.
 */
public class FIXTransportConfigPane extends A3GUIPane{

	/**
	 * Root component that getEditorComponent returns and EditNotifier watches, so every tab must
	 * sit inside it for its edits to be reported.
	 */
	private final JPanel m_mainPanel = new JPanel();

	private final FIXSessionPanel m_sessionPanel;
	private final FIXStoragePanel m_storagePanel;
	private final FIXLoggingPanel m_loggingPanel;
	private final FIXAdvancedPanel m_advancedPanel;
	private final IpRecordingComponent m_recordingPanel;

	public FIXTransportConfigPane(TagSupport ts) {
		super(ts);

        this.m_sessionPanel = new FIXSessionPanel(ts);
        this.m_storagePanel = new FIXStoragePanel(ts);
        this.m_loggingPanel = new FIXLoggingPanel(ts);
        this.m_advancedPanel = new FIXAdvancedPanel(ts);
        this.m_recordingPanel = new IpRecordingComponent(ts);

		// Runs only after every panel field is assigned, because the layout adds those panels to
		// the tabs.
		X_layoutGUI();
	}

	@Override
	public void onChanged(MapChangeListener.Change change) {
	}

	@Override
	public void setEnabled(boolean isEnabled) {
	}

	@Override
	public void setListeners(ListenerFactory lFactory) {
		// Edits are watched on the main panel rather than on each tab, so one handler covers every
		// tab, including the recording component.
		EditNotifier.create(new EditNotifier.OnEditHandler() {
			@Override
			public void onEdit() {
				FIXTransportConfigPane.this.fireContentsChanged();
			}
		}, this.m_mainPanel);
	}

	@Override
	public void saveState(Config config){
		FIXTransportConfigProperties props = new FIXTransportConfigProperties();

		m_sessionPanel.saveState(props);
		m_storagePanel.saveState(props);
		m_loggingPanel.saveState(props);
		m_advancedPanel.saveState(props);

		// The clear comes before any writing so keys from an earlier save cannot linger. The
		// recording component writes after the properties, because saving it first would lose its
		// entries to the clear.
		config.clear();
		props.saveState(config);
		m_recordingPanel.saveState(config);
	}

	@Override
	public void restoreState(Config config){
		// The FIX panels read from this properties view, while the recording component reads the
		// raw config, matching how saveState wrote them.
		FIXTransportConfigProperties props = new FIXTransportConfigProperties(config);

		m_sessionPanel.restoreState(props);
		m_storagePanel.restoreState(props);
		m_loggingPanel.restoreState(props);
		m_advancedPanel.restoreState(props);
		m_recordingPanel.restoreState(config);
	}

	@Override
	protected JComponent getEditorComponent() {
		return this.m_mainPanel;
	}

	private void X_layoutGUI(){
		this.m_mainPanel.setLayout(new BorderLayout());

		JTabbedPane tabsPane = new JTabbedPane();
		this.m_mainPanel.add(tabsPane, BorderLayout.CENTER);

		this.m_sessionPanel.setBorder(GeneralGUIUtils.emptyBorder());
		this.m_storagePanel.setBorder(GeneralGUIUtils.emptyBorder());
		this.m_loggingPanel.setBorder(GeneralGUIUtils.emptyBorder());
		this.m_advancedPanel.setBorder(GeneralGUIUtils.emptyBorder());

		tabsPane.addTab(GHMessages.FIXTransportConfigPane_session, this.m_sessionPanel);
		tabsPane.addTab(GHMessages.FIXTransportConfigPane_storage, this.m_storagePanel);
		tabsPane.addTab(GHMessages.FIXTransportConfigPane_logging, this.m_loggingPanel);
		tabsPane.addTab(GHMessages.FIXTransportConfigPane_advanced, this.m_advancedPanel);
		// The recording component is added through getComponent, unlike the four FIX panels, which
		// are added directly.
		tabsPane.addTab(GHMessages.FIXTransportConfigPane_recording, this.m_recordingPanel.getComponent());
	}
}
