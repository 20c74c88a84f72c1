// Stand-in for the host program's Swing factory: plain Swing components for the calls this plug-in makes.
package com.talnoro.swing;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.border.Border;

public final class SwingFactory {

	private SwingFactory() {
	}

	/**
	 * A combo box whose items are the enum's constants, each shown with the label of the same
	 * position. When there are fewer labels than constants only the first constants are offered.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static JComboBox createComboBoxForEnum(Class<? extends Enum> enumClass, String[] labels) {
		Enum[] constants = enumClass.getEnumConstants();
		final String[] shown = labels.clone();
		JComboBox combo = new JComboBox(Arrays.copyOf(constants, Math.min(constants.length, shown.length)));
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Object text = value;
				if (value instanceof Enum && ((Enum) value).ordinal() < shown.length) {
					text = shown[((Enum) value).ordinal()];
				}
				return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
			}
		});
		return combo;
	}

	public static JButton createButton(String text, char mnemonic) {
		JButton button = new JButton(text);
		button.setMnemonic(mnemonic);
		return button;
	}

	public static JCheckBox createCheckBox(String text, boolean selected, char mnemonic) {
		JCheckBox box = new JCheckBox(text, selected);
		box.setMnemonic(mnemonic);
		return box;
	}

	public static Border createTitledBorder(String title) {
		return BorderFactory.createTitledBorder(title);
	}
}
