/*
 * Edits the free-text advanced session properties of a FIX transport configuration in one text
 * area under a titled border. saveState copies the area's text into the given properties and
 * returns that same object, and restoreState loads the text back, so the two mirror each other
 * over a single field.
 */
package com.talnoro.fix.gui;

import com.talnoro.fix.nls.GHMessages;
import com.talnoro.fix.transport.FIXTransportConfigProperties;
import com.talnoro.tags.TagSupport;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

class FIXAdvancedPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private final JTextArea m_properties = new JTextArea();
	
	public FIXAdvancedPanel(final TagSupport ts){
		X_layoutPanel();
	}
	
	public FIXTransportConfigProperties saveState(FIXTransportConfigProperties properties){
        properties.setAdvancedProperties(m_properties.getText());
        return properties;
	}
	
	public void restoreState(FIXTransportConfigProperties config){
		m_properties.setText(config.getAdvancedProperties());
	}
	
	private void X_layoutPanel(){
		setLayout(new BorderLayout());
		setBorder(new TitledBorder(GHMessages.FIXAdvancedPanel_sessionProperties));
		add(m_properties, BorderLayout.CENTER);
	}

}
