// Stand-in for the host program's tag-aware text field: a panel holding a plain text field.
package com.talnoro.tags.gui.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ScrollingTagAwareTextField extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField m_field = new JTextField();

	public ScrollingTagAwareTextField() {
		super(new BorderLayout());
		add(m_field, BorderLayout.CENTER);
	}

	public String getText() {
		return m_field.getText();
	}

	/**
	 * Shows the text; null shows an empty field.
	 */
	public void setText(String text) {
		m_field.setText(text == null ? "" : text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		m_field.setEnabled(enabled);
	}

	public JTextComponent getTextComponent() {
		return m_field;
	}
}
