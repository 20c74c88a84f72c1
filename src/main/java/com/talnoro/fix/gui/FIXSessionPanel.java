/*
 * Builds a Swing form that edits the session side of a FIX transport configuration: session type,
 * host and port, sender and target company, sub and location IDs, FIX version, custom dictionary
 * paths, sequence reset, heartbeat interval, connect timeout and which admin messages are
 * presented. saveState copies every control into a FIXTransportConfigProperties and returns it,
 * and restoreState copies the other way. Listeners keep the enabled states consistent. The type
 * combo disables host and heartbeat for an acceptor and disables the timeout controls for any type
 * but initiator. The indefinite check box disables the timeout field, and the version combo drives
 * the nested dictionaries panel. Host text is IDN-encoded on save and decoded on restore.
 */
package com.talnoro.fix.gui;

import com.talnoro.a3.a3utils.files.TaggedFilePathUtils;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.FIXSessionType;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.fix.transport.FIXVersion;
import com.talnoro.licence.ApplicationFeatures;
import com.talnoro.swing.SwingFactory;
import com.talnoro.tags.TagSupport;
import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;
import com.talnoro.utils.net.IDNUtils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * A panel for configuring a FIX transport session.
 */
class FIXSessionPanel extends JPanel {
	private static final long serialVersionUID = 477145461520225543L;
	
	/**
	 * The two labels are given in the order of the FIXSessionType constants; the item listener
	 * that reacts to this combo is attached in X_setListeners.
	 */
	private final JComboBox m_type = SwingFactory.createComboBoxForEnum(FIXSessionType.class, 
			new String[] {GHMessages.FIXSessionPanel_client , GHMessages.FIXSessionPanel_server });
	private final ScrollingTagAwareTextField m_host;
	private final ScrollingTagAwareTextField m_port;
	private final ScrollingTagAwareTextField m_senderCompId;
	private final ScrollingTagAwareTextField m_targetCompId;
	private final ScrollingTagAwareTextField m_senderSubId;
	private final ScrollingTagAwareTextField m_targetSubId;
	private final ScrollingTagAwareTextField m_senderLocationId;
	private final ScrollingTagAwareTextField m_targetLocationId;
	private final JComboBox m_fixVersion;
	private final CustomDictionariesPanel m_customDictionariesPanel;
	private final JCheckBox m_resetOnLogon;
	private final ScrollingTagAwareTextField m_heartbeatInterval;

	private final ScrollingTagAwareTextField m_jtcConnectTimeout;
	private final JCheckBox m_jcbConnectTimeoutIndefinite;
	
	private final JCheckBox m_propagateReject ;
	private final JCheckBox m_propagateLogon ;
	private final JCheckBox m_propagateLogout ;

	public FIXSessionPanel(TagSupport ts) {
		m_host = ts.createTagAwareTextField();
		m_port = ts.createTagAwareUnsignedShortTextField();
		m_senderCompId = ts.createTagAwareTextField();
		m_targetCompId = ts.createTagAwareTextField();
		m_senderSubId = ts.createTagAwareTextField();
		m_targetSubId = ts.createTagAwareTextField();
		m_senderLocationId = ts.createTagAwareTextField();
		m_targetLocationId = ts.createTagAwareTextField();
		// The version labels depend on the licence feature check, so without FIX 5 the combo
		// offers only the five 4.x labels.
		m_fixVersion = SwingFactory.createComboBoxForEnum(FIXVersion.class, 
				ApplicationFeatures.isFIX5Available() ?
						new String[] {
							"4.0", "4.1", "4.2", "4.3", "4.4", "5.0" }
					:
						new String[] {
							"4.0", "4.1", "4.2", "4.3", "4.4" }
				);		
		m_customDictionariesPanel = new CustomDictionariesPanel(ts);
		// The mnemonic is the first character of the localized mnemonic string.
		m_resetOnLogon = SwingFactory.createCheckBox(GHMessages.FIXSessionPanel_resetSequenceNumbersOnLogon, false, 
				GHMessages.FIXSessionPanel_resetSequenceNumbersOnLogon_mnemonic.charAt(0));
		m_heartbeatInterval = ts.createTagAwareIntegerTextField();

		m_jtcConnectTimeout = ts.createTagAwareIntegerTextField();
		m_jcbConnectTimeoutIndefinite = new JCheckBox( GHMessages.FIXSessionPanel_indefinite );
		
		// These labels are not localized; the bracketed letters are the FIX MsgType values of the
		// admin messages.
		m_propagateLogon = new JCheckBox( "Logon (A)" );
		m_propagateLogout = new JCheckBox( "Logout (5)" );
		m_propagateReject = new JCheckBox( "Reject (3)" );
		
		// Layout runs before listeners are attached, and nothing here changes a selection, so no
		// listener runs during construction.
		X_layoutPanel();
		X_setListeners();
	}

	private void X_setListeners() {
		m_type.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// JComboBox fires DESELECTED for the old item and then SELECTED for the new one;
				// the state change is not checked, so the final enabled state comes from the
				// SELECTED event for the new item.
				m_host.setEnabled(e.getItem() != FIXSessionType.ACCEPTOR);
				m_heartbeatInterval.setEnabled(e.getItem() != FIXSessionType.ACCEPTOR);
				
				// An initiator defers to X_setTimeoutState, so the indefinite check box decides
				// whether the timeout field is editable.
				if ( e.getItem() == FIXSessionType.INITIATOR ) {
					X_setTimeoutState();
				}
				else {
					m_jtcConnectTimeout.setEnabled( false );
					m_jcbConnectTimeoutIndefinite.setEnabled( false );
				}
			}
		});
		
		// Version changes go straight to the dictionaries panel, which toggles its transport
		// controls.
		m_fixVersion.addItemListener(m_customDictionariesPanel);
		
		// An ActionListener reacts only to user clicks; restoreState handles programmatic changes
		// itself.
		m_jcbConnectTimeoutIndefinite.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				X_setTimeoutState();
			}
		} );
		
	}

	/**
	 * Enables the timeout field only when the indefinite box is clear, and re-enables the box,
	 * which the type listener may have disabled. Only called for an initiator.
	 */
	private void X_setTimeoutState() {
		m_jtcConnectTimeout.setEnabled(  ! m_jcbConnectTimeoutIndefinite.isSelected() );
		m_jcbConnectTimeoutIndefinite.setEnabled( true );
	}

	/**
	 * Writes into the given properties object and returns that same object. Port, heartbeat and
	 * timeout are stored as the typed text, not as parsed numbers. Values from disabled controls
	 * are saved too.
	 */
	public FIXTransportConfigProperties saveState(FIXTransportConfigProperties properties) {
		properties.setType((FIXSessionType) m_type.getSelectedItem());
		// The host is stored in encoded form and decoded again in restoreState, so the field shows
		// the readable host name.
		properties.setHost(IDNUtils.encodeHost(m_host.getText()));
		properties.setPort(m_port.getText());
		properties.setSenderCompId(m_senderCompId.getText());
		properties.setTargetCompId(m_targetCompId.getText());
		properties.setSenderSubId(m_senderSubId.getText());
		properties.setTargetSubId(m_targetSubId.getText());
		properties.setSenderLocationId(m_senderLocationId.getText());
		properties.setTargetLocationId(m_targetLocationId.getText());
		properties.setFIXVersion((FIXVersion) m_fixVersion.getSelectedItem());
		properties.setApplicationDictionary(m_customDictionariesPanel.getApplication());
		properties.setTransportDictionary(m_customDictionariesPanel.getTransport());
		properties.setResetOnLogon(m_resetOnLogon.isSelected());
		properties.setHeartbeatInterval(m_heartbeatInterval.getText());
		properties.setInfiniteConnectTimeout( m_jcbConnectTimeoutIndefinite.isSelected() );
		properties.setConnectTimeout(m_jtcConnectTimeout.getText());

		properties.setPropagateLogon( m_propagateLogon.isSelected() );
		properties.setPropagateLogout( m_propagateLogout.isSelected() );
		properties.setPropagateReject( m_propagateReject.isSelected() );
		
		return properties;
	}

	public void restoreState(FIXTransportConfigProperties properties) {
		// setSelectedItem fires item events only when the selection changes, so the type listener
		// updates the enabled states only in that case; if the stored type equals the current one,
		// they stay as they were.
		m_type.setSelectedItem(properties.getType());
		m_host.setText(IDNUtils.decodeHost(properties.getHost()));
		m_port.setText(properties.getPort());
		m_senderCompId.setText(properties.getSenderCompId());
		m_targetCompId.setText(properties.getTargetCompId());
		m_senderSubId.setText(properties.getSenderSubId());
		m_targetSubId.setText(properties.getTargetSubId());
		m_senderLocationId.setText(properties.getSenderLocationId());
		m_targetLocationId.setText(properties.getTargetLocationId());
		// A changed version fires the dictionaries panel listener, which enables or disables the
		// transport dictionary before its text is set.
		m_fixVersion.setSelectedItem(properties.getFIXVersion());
		m_customDictionariesPanel.setApplication(properties.getApplicationDictionary());
		m_customDictionariesPanel.setTransport(properties.getTransportDictionary());
		m_resetOnLogon.setSelected(properties.isResetOnLogon());
		m_heartbeatInterval.setText(properties.getHeartbeatInterval());

		// setSelected fires no ActionEvent. The enabled state of the timeout field is therefore
		// brought in line at the end of this method (for an initiator).
		m_jcbConnectTimeoutIndefinite.setSelected( properties.isInfiniteConnectTimeout() );
		m_jtcConnectTimeout.setText(properties.getConnectTimeout());
		
		m_propagateLogon.setSelected( properties.isPropagateLogon() );
		m_propagateReject.setSelected( properties.isPropagateReject() );
		m_propagateLogout.setSelected( properties.isPropagateLogout() );

		// Only for an initiator: the type listener keeps the timeout controls disabled otherwise.
		if ( m_type.getSelectedItem() == FIXSessionType.INITIATOR ) {
			X_setTimeoutState();
		}
	}


	private JPanel X_createConnectTimeoutPanel() {
		// Columns are label, check box, stretching text field and seconds label, with 5-pixel gaps
		// between them.
		JPanel timeoutPanel = new JPanel(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5, TableLayout.PREFERRED,5, TableLayout.FILL, 5, TableLayout.PREFERRED }, { TableLayout.PREFERRED } }));

		timeoutPanel.add( new JLabel(GHMessages.FIXSessionPanel_connectionTimeout), "0,0");
		timeoutPanel.add( m_jcbConnectTimeoutIndefinite, "2,0") ;
		timeoutPanel.add(m_jtcConnectTimeout, "4,0");
		timeoutPanel.add(new JLabel(GHMessages.FIXSessionPanel_seconds), "6,0");
		
		return timeoutPanel;
	}

	private JPanel X_createSessionIdsPanel() {
		JPanel sessionIdsPanel = new JPanel();
		// Four rows, each with two label and field pairs; the fields sit in the stretching columns
		// 2 and 6.
		sessionIdsPanel.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED,5, TableLayout.FILL }, { TableLayout.PREFERRED, 5, TableLayout.PREFERRED,5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));
		
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_host), "0,0");
		sessionIdsPanel.add(m_host, "2,0");
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_port), "4,0");
		sessionIdsPanel.add(m_port, "6,0");
		
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_senderCompID), "0,2");
		sessionIdsPanel.add(m_senderCompId, "2,2");
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_targetCompID), "4,2");
		sessionIdsPanel.add(m_targetCompId, "6,2");
		
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_senderSubID), "0,4");
		sessionIdsPanel.add(m_senderSubId, "2,4");
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_targetSubID), "4,4");
		sessionIdsPanel.add(m_targetSubId, "6,4");
		
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_senderLocationID), "0,6");
		sessionIdsPanel.add(m_senderLocationId, "2,6");
		sessionIdsPanel.add(new JLabel(GHMessages.FIXSessionPanel_targetLocationID), "4,6");
		sessionIdsPanel.add(m_targetLocationId, "6,6");

		return sessionIdsPanel;
	}
	
	private void X_layoutPanel() {
		// Content goes in even rows and columns, with 5-pixel gaps between them; 19 row entries
		// give ten content rows, numbered 0 to 18.
		setLayout(new TableLayout(new double[][] {
				{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED },
				{TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 
				5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED }
				}));
		
		add(new JLabel(GHMessages.FIXSessionPanel_type), "0,0");
		// The constraint "2,0,4,0" spans the combo over columns 2 to 4, leaving columns 6 to 8 for
		// the timeout panel.
		add(m_type, "2,0,4,0");
		add( X_createConnectTimeoutPanel(), "6,0,8,0");
		
		// The session IDs panel spans all columns and rows 2 to 8, so rows 4, 6 and 8 hold nothing
		// else.
		add( X_createSessionIdsPanel(), "0,2,8,8");
		
		add( new JLabel(GHMessages.FIXSessionPanel_fixVersion), "0,10" );
		add(m_fixVersion, "2,10");

		m_customDictionariesPanel.setBorder(SwingFactory.createTitledBorder(GHMessages.FIXSessionPanel_customDictionaries));		
		add(m_customDictionariesPanel, "0,12,8,12");
		add(m_resetOnLogon, "0,14,8,14");
		add(new JLabel(GHMessages.FIXSessionPanel_heartbeatInterval), "0,16");
		add(m_heartbeatInterval, "2,16,6,16");
		add(new JLabel(GHMessages.FIXSessionPanel_seconds), "8,16");
		add( X_createAdminMessagePresentationPanel(), "0,18,8,18" );
	}
	
	/**
	 * Wraps the three propagate check boxes in a titled box, flowing left in the order Logon,
	 * Reject, Logout.
	 */
	private JPanel X_createAdminMessagePresentationPanel() {
		JPanel panel = new JPanel( new BorderLayout() );
		panel.setBorder( BorderFactory.createTitledBorder( GHMessages.FIXSessionPanel_presentAdminMessages ) );
		
		JPanel checkBoxes = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		checkBoxes.add( m_propagateLogon );
		checkBoxes.add( m_propagateReject );
		checkBoxes.add( m_propagateLogout );
		
		panel.add( checkBoxes, BorderLayout.CENTER );
		
		return panel;
	}

	/**
	 * Holds the application and transport dictionary paths and listens to the version combo of the
	 * outer panel.
	 */
	static class CustomDictionariesPanel extends JPanel implements ItemListener {
		/**
		 * Accepts names ending in ".xml", with a case-sensitive match, plus directories so the
		 * chooser can still navigate.
		 */
		static final FileFilter CUSTOM_DICTIONARY_FILE_FILTER = new FileFilter() {
			@Override
			public boolean accept(File file) {
				String filename = file.getName();
				return filename.endsWith(".xml") || file.isDirectory();
			}
			@Override
			public String getDescription() {
				return GHMessages.FIXSessionPanel_quickfixFormatDictionaryXml;
			}
		};
		private static final long serialVersionUID = -391108687434985727L;
		
		/**
		 * These fields are package-private, unlike the browse buttons.
		 */
		final ScrollingTagAwareTextField m_application;
		
		private final JButton m_applicationBrowse;
		

		final ScrollingTagAwareTextField m_transport;
		
		private final JButton m_transportBrowse;
		

		public CustomDictionariesPanel(TagSupport ts) {
			m_application = ts.createTagAwareTextField();
			m_transport = ts.createTagAwareTextField();
			m_applicationBrowse = SwingFactory.createButton(GHMessages.FIXSessionPanel_applicationBrowse, 
					GHMessages.FIXSessionPanel_applicationBrowse_mnemonic.charAt(0));
			m_transportBrowse = SwingFactory.createButton(GHMessages.FIXSessionPanel_transportBrowse,
					GHMessages.FIXSessionPanel_transportBrowse_mnemonic.charAt(0));
			m_transport.setEnabled(false);
			m_transportBrowse.setEnabled(false);
			X_layoutPanel();
			X_addButtonListeners(ts);
		}
		
		private void X_addButtonListeners(final TagSupport ts) {
			m_applicationBrowse.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Lets the user pick a dictionary file, starting from the project root tag,
					// and writes the chosen path into the application text component.
					TaggedFilePathUtils.chooseFile(CustomDictionariesPanel.this, ts.getTagDataStore(), CUSTOM_DICTIONARY_FILE_FILTER, "PROJECT/ROOT_DIRECTORY", m_application.getTextComponent());
				}
			});
			m_transportBrowse.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same as the application browse, but writes into the transport field.
					TaggedFilePathUtils.chooseFile(CustomDictionariesPanel.this, ts.getTagDataStore(), CUSTOM_DICTIONARY_FILE_FILTER, "PROJECT/ROOT_DIRECTORY", m_transport.getTextComponent());
				}
			});
		}

		public void setApplication(String application) {
			m_application.setText(application);
		}
		
		public String getApplication() {
			return m_application.getText();
		}

		public void setTransport(String transport) {
			m_transport.setText(transport);
		}
		
		public String getTransport() {
			return m_transport.getText();
		}
		
		@Override
		public void itemStateChanged(ItemEvent e) {
			// The transport dictionary can be edited only for FIX 5.0. No event fires before the
			// first version change, so the constructor starts the fields disabled.
			m_transport.setEnabled(e.getItem() == FIXVersion.V5_0);
			// The DESELECTED event for 5.0 briefly enables the controls; the following SELECTED
			// event for the new version sets the final state.
			m_transportBrowse.setEnabled(e.getItem() == FIXVersion.V5_0);
		}

		private void X_layoutPanel() {
			// Three columns for label, stretching field and browse button, and two content rows.
			setLayout(new TableLayout(new double[][] {
					{TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED},
					{TableLayout.PREFERRED, 5, TableLayout.PREFERRED}}));
			
			add(new JLabel(GHMessages.FIXSessionPanel_application), "0,0");
			add(m_application, "2,0");
			add(m_applicationBrowse, "4,0");
			
			add(new JLabel(GHMessages.FIXSessionPanel_transport), "0,2");
			add(m_transport, "2,2");
			add(m_transportBrowse, "4,2");
		}
		
	}

}
