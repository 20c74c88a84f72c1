/*
 * Edits the logging part of a FIX transport configuration: the logging type, a log directory with
 * a browse button, and check boxes for heartbeats, milliseconds and message timestamps. The
 * constructor builds the widgets, lays them out, then attaches listeners. saveState and
 * restoreState copy the same five values between the widgets and a FIXTransportConfigProperties in
 * matching order. Choosing the NONE type disables the directory, browse button and check boxes,
 * and any other type enables them again.
 */
package com.talnoro.fix.gui;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.FIXLoggingType;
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

class FIXLoggingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Combo box over the FIXLoggingType values, labelled with the two display strings passed
	 * alongside the enum.
	 */
	private final JComboBox m_type = SwingFactory.createComboBoxForEnum(FIXLoggingType.class,
			new String[] {GHMessages.FIXLoggingPanel_file, GHMessages.FIXLoggingPanel_none});
	private final ScrollingTagAwareTextField m_directory;
	private final JButton m_browse;
	private final JCheckBox m_logHeartbeats;
	private final JCheckBox m_includeMilliseconds;
	private final JCheckBox m_includeMessageTimestamps;
	
	public FIXLoggingPanel(final TagSupport ts){
		// The directory field is created by the tag support rather than directly, and its text
		// component is where the browse action writes the chosen path.
		m_directory = ts.createTagAwareTextField();
		m_browse = SwingFactory.createButton(GHMessages.FIXLoggingPanel_browse, GHMessages.FIXLoggingPanel_browse_mnemonic.charAt(0));
		m_logHeartbeats = SwingFactory.createCheckBox(GHMessages.FIXLoggingPanel_logHeartbeats, false, GHMessages.FIXLoggingPanel_logHeartbeats_mnemonic.charAt(0));
		m_includeMilliseconds = SwingFactory.createCheckBox(GHMessages.FIXLoggingPanel_inlcudeMilliseconds, false, GHMessages.FIXLoggingPanel_inlcudeMilliseconds_mnemonic.charAt(0));
		m_includeMessageTimestamps = SwingFactory.createCheckBox(GHMessages.FIXLoggingPanel_includeTimestampForMessages, false, GHMessages.FIXLoggingPanel_includeTimestampForMessages_mnemonic.charAt(0));
		
		X_layoutPanel();
		X_setListeners(ts);
	}
	
	public FIXTransportConfigProperties saveState(FIXTransportConfigProperties properties){
        // Returns the same object it was given, so callers can pass it on to the other panels'
        // saveState.
        properties.setLoggingType((FIXLoggingType) m_type.getSelectedItem());
        properties.setLoggingDirectory(m_directory.getText());
        properties.setLogHeartbeats(m_logHeartbeats.isSelected());
        properties.setIncludeMilliseconds(m_includeMilliseconds.isSelected());
        properties.setIncludeMessageTimestamps(m_includeMessageTimestamps.isSelected());
        return properties;
	}
	
	public void restoreState(FIXTransportConfigProperties config){
		// Selecting a different item here fires the type listener, so restoring a NONE type also
		// disables the dependent widgets.
		m_type.setSelectedItem(config.getLoggingType());
		m_directory.setText(config.getLoggingDirectory());
		m_logHeartbeats.setSelected(config.isLogHeartbeats());
		m_includeMilliseconds.setSelected(config.isIncludeMilliseconds());
		m_includeMessageTimestamps.setSelected(config.isIncludeMessageTimestamps());
	}
	
	private void X_layoutPanel(){
		// The 5s are 5-pixel gaps, so components sit in even columns and rows.
		setLayout(new TableLayout(
                new double[][]{
                        {TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED},
                        {TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED}
                }));
		// Labels go in column 0 and editors in column 2; the directory field spans columns 2 to 4
		// so it takes the FILL width, with the browse button in column 6, and each check box spans
		// columns 0 to 2 on its own row.
		add(new JLabel(GHMessages.FIXLoggingPanel_loggingType), "0,0");
		add(m_type, "2,0");
		add(new JLabel(GHMessages.FIXLoggingPanel_directory), "0,2");
		add(m_directory, "2,2,4,2");
		add(m_browse, "6,2");
		add(m_logHeartbeats, "0,4,2,4");
		add(m_includeMilliseconds, "0,6,2,6");
		add(m_includeMessageTimestamps, "0,8,2,8");
	}
	
	private void X_setListeners(final TagSupport ts){
		m_type.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e) {
				// Each dependent widget is enabled exactly when the event's item is not NONE; a
				// selection change fires a deselect event for the old item and then a select event
				// for the new one, so the select event, coming last, sets the final state.
				m_directory.setEnabled(e.getItem() != FIXLoggingType.NONE);
				m_browse.setEnabled(e.getItem() != FIXLoggingType.NONE);
                m_logHeartbeats.setEnabled(e.getItem() != FIXLoggingType.NONE);
                m_includeMilliseconds.setEnabled(e.getItem() != FIXLoggingType.NONE);
                m_includeMessageTimestamps.setEnabled(e.getItem() != FIXLoggingType.NONE);
			}
		});
		m_browse.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e){
				// Opens a directory chooser filtered to directories, using the tag data store and
				// the tag path given here, and writes the result into the directory field's text
				// component.
				TaggedFilePathUtils.chooseDirectory(FIXLoggingPanel.this, ts.getTagDataStore(), DirectoryFileFilter.INSTANCE, "PROJECT/ROOT_DIRECTORY", m_directory.getTextComponent());
			}
		});
	}
	
}
