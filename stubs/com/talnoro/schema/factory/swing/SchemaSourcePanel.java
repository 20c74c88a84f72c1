// Stand-in for the host program's schema source settings panel: only the members this plug-in uses.
package com.talnoro.schema.factory.swing;

import com.talnoro.a3.a3core.A3GUIPaneEvent;
import com.talnoro.a3.a3core.A3GUIPaneListener;
import com.talnoro.config.Config;
import com.talnoro.schema.factory.SchemaSourceLocationRenderer;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Edits a schema source's settings: its location (a file path or class path resource) and, kept
 * unseen, its ID. The state is saved under the config keys "id" and "location".
 */
public class SchemaSourcePanel {

	/** The event id sent when the location text changes. */
	private static final int LOCATION_CHANGED = 1;

	protected JPanel m_component;
	protected JLabel m_locationLabel;

	private final JTextField m_uriTF = new JTextField(30);
	private final JButton m_selectButton = new JButton("Select...");
	private final List<A3GUIPaneListener> m_listeners = new CopyOnWriteArrayList<A3GUIPaneListener>();
	private final String m_identityLabel;
	private final Component m_identityEditingComponent;
	private final Set<String> m_fileExtensions;
	private final String m_typeDisplayName;
	private boolean m_setUp;
	private String m_id;

	public SchemaSourcePanel(TagSupport ts, MRUHistorySource history, String identityLabel,
			Component identityEditingComponent, SchemaSourceLocationRenderer renderer, Set<String> fileExtensions,
			String typeDisplayName, Object unused) {
		m_identityLabel = identityLabel;
		m_identityEditingComponent = identityEditingComponent;
		m_fileExtensions = fileExtensions == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(fileExtensions);
		m_typeDisplayName = typeDisplayName;
		m_component = new JPanel();
		m_locationLabel = new JLabel("Location:");
		m_uriTF.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				fireEvent(new A3GUIPaneEvent(SchemaSourcePanel.this, LOCATION_CHANGED, false));
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				fireEvent(new A3GUIPaneEvent(SchemaSourcePanel.this, LOCATION_CHANGED, false));
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				fireEvent(new A3GUIPaneEvent(SchemaSourcePanel.this, LOCATION_CHANGED, false));
			}
		});
		m_selectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				selectLocation();
			}
		});
	}

	/**
	 * Lays out the default row: the identity label and component when given, then the location
	 * label, field and select button.
	 */
	protected void setupPanel() {
		m_component.setLayout(new BorderLayout(5, 5));
		if (m_identityEditingComponent != null) {
			JPanel identity = new JPanel(new BorderLayout(5, 5));
			identity.add(new JLabel(m_identityLabel == null ? "" : m_identityLabel), BorderLayout.WEST);
			identity.add(m_identityEditingComponent, BorderLayout.CENTER);
			m_component.add(identity, BorderLayout.NORTH);
		}
		m_component.add(m_locationLabel, BorderLayout.WEST);
		m_component.add(getURITF(), BorderLayout.CENTER);
		m_component.add(getSelectButton(), BorderLayout.EAST);
	}

	public JTextField getURITF() {
		return m_uriTF;
	}

	public JButton getSelectButton() {
		return m_selectButton;
	}

	public void addA3GUIPanelListener(A3GUIPaneListener listener) {
		m_listeners.add(listener);
	}

	protected void fireEvent(A3GUIPaneEvent event) {
		for (A3GUIPaneListener listener : m_listeners) {
			listener.paneChanged(event);
		}
	}

	/**
	 * Writes the source ID (made on first save when none was restored) and the location text.
	 */
	public void saveState(Config config) {
		if (m_id == null) {
			m_id = UUID.randomUUID().toString();
		}
		config.set("id", m_id);
		config.set("location", m_uriTF.getText());
	}

	/**
	 * Shows the location saved in the config and keeps its source ID for the next save; setupPanel
	 * must have run.
	 */
	public void restoreState(Config config) {
		m_id = config.getString("id");
		String location = config.getString("location");
		m_uriTF.setText(location == null ? "" : location);
	}

	/**
	 * Lays the panel out on the first call, then shows the state held in the config.
	 */
	public Component getComponent(Config config) {
		if (!m_setUp) {
			m_setUp = true;
			setupPanel();
		}
		restoreState(config);
		return m_component;
	}

	private void selectLocation() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		if (!m_fileExtensions.isEmpty()) {
			List<String> extensions = new ArrayList<String>(m_fileExtensions);
			String description = (m_typeDisplayName == null ? "" : m_typeDisplayName + " ") + extensions;
			chooser.setFileFilter(new FileNameExtensionFilter(description, extensions.toArray(new String[0])));
		}
		if (chooser.showOpenDialog(m_component) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			m_uriTF.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}
}
