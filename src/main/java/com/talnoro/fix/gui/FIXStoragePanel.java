/*
 * Builds a Swing form for message persistence: a persist check box, a storage type of file or in
 * memory, and a directory field with a browse button. saveState copies the three values into a
 * FIXTransportConfigProperties and returns it, and restoreState copies them back. A listener on
 * the type combo disables the directory controls for in-memory storage.
 */
package com.talnoro.fix.gui;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.FIXStorageType;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.swing.SwingFactory;
import com.talnoro.swing.filechooser.DirectoryFileFilter;
import com.talnoro.tags.TagSupport;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel for configuring a session's message persistence.
 */
class FIXStoragePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	
	private final JCheckBox m_persistMessages = SwingFactory.createCheckBox(GHMessages.FIXStoragePanel_persistMessages, false,
			GHMessages.FIXStoragePanel_persistMessages_mnemonic.charAt(0));
	private final JComboBox m_type = SwingFactory.createComboBoxForEnum(FIXStorageType.class, new String [] {GHMessages.FIXStoragePanel_file , GHMessages.FIXStoragePanel_inMemory });
	private final ScrollingTagAwareTextField m_directory;
	private final JButton m_browse;
	
	public FIXStoragePanel(TagSupport ts) {
		m_directory = ts.createTagAwareTextField();
		m_browse = SwingFactory.createButton(GHMessages.FIXStoragePanel_browse , 
				GHMessages.FIXStoragePanel_browse_mnemonic.charAt(0));
		X_layoutPanel();
		// Listeners are attached after layout, and nothing before this line changes the selection.
		X_setListeners(ts);
	}
	
	public FIXTransportConfigProperties saveState(FIXTransportConfigProperties properties) {
		properties.setPersistMessages(m_persistMessages.isSelected());
		properties.setStorageType((FIXStorageType) m_type.getSelectedItem());
		// The directory is saved even when in-memory storage has disabled the field.
		properties.setStorageDirectory(m_directory.getText());
		return properties;
	}
	
	public void restoreState(FIXTransportConfigProperties properties) {
		m_persistMessages.setSelected(properties.isPersistMessages());
		// Fires the type listener only if the selection actually changes; otherwise the directory
		// controls keep their current enabled state.
		m_type.setSelectedItem(properties.getStorageType());
		m_directory.setText(properties.getStorageDirectory());
	}

	private void X_layoutPanel() {
		// Four columns with 5-pixel gaps, where the third stretches, and three content rows.
		setLayout(new TableLayout(new double[][] { 
				{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED },
				{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED} }));

		add(m_persistMessages, "0,0,2,0");
		add(new JLabel(GHMessages.FIXStoragePanel_storageType), "0,2");
		add(m_type, "2,2");
		add(new JLabel(GHMessages.FIXStoragePanel_directory), "0,4");
		add(m_directory, "2,4,4,4");
		add(m_browse, "6,4");
	}
	
	private void X_setListeners(final TagSupport ts) {
		m_type.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Because the listener sees both the DESELECTED and SELECTED events, the final
				// state comes from the newly selected type.
				m_directory.setEnabled(e.getItem() != FIXStorageType.IN_MEMORY);
				m_browse.setEnabled(e.getItem() != FIXStorageType.IN_MEMORY);
			}
		});
		m_browse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens a directory chooser starting from the project root tag and writes the
				// chosen path into the directory field.
				TaggedFilePathUtils.chooseDirectory(FIXStoragePanel.this, ts.getTagDataStore(), DirectoryFileFilter.INSTANCE, "PROJECT/ROOT_DIRECTORY", m_directory.getTextComponent());
			}
		});
	}
	
}
