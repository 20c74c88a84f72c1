// Stand-in for the host program's edit notifier: only the members this plug-in uses.
package com.talnoro.utils.genericGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Reports edits anywhere in a component tree: text changes in text components, and selection
 * changes of check boxes, radio buttons and combo boxes. Components added to the tree after
 * create are not watched.
 */
public class EditNotifier {

	/** Called on every edit. */
	public interface OnEditHandler {
		void onEdit();
	}

	private final OnEditHandler m_handler;

	private EditNotifier(OnEditHandler handler) {
		m_handler = handler;
	}

	public static EditNotifier create(OnEditHandler handler, JComponent root) {
		EditNotifier notifier = new EditNotifier(handler);
		notifier.watch(root);
		return notifier;
	}

	private void watch(Component component) {
		if (component instanceof JTextComponent) {
			((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					m_handler.onEdit();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					m_handler.onEdit();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					m_handler.onEdit();
				}
			});
		}
		else if (component instanceof JToggleButton) {
			((JToggleButton) component).addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					m_handler.onEdit();
				}
			});
		}
		else if (component instanceof JComboBox) {
			((JComboBox<?>) component).addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// A new choice gives a deselect and a select event; report it once.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						m_handler.onEdit();
					}
				}
			});
		}
		if (component instanceof Container && !(component instanceof JComboBox)) {
			for (Component child : ((Container) component).getComponents()) {
				watch(child);
			}
		}
	}
}
