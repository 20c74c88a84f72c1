package com.talnoro.fix.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

/** Test helper: the components of a type under a root, in tree order (not inside combo boxes). */
public final class SwingTree {
	private SwingTree() {
	}

	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container && !(root instanceof JComboBox)) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** '1' for each enabled component, '0' for each disabled one. */
	public static String enabled(List<? extends Component> components) {
		StringBuilder sb = new StringBuilder();
		for (Component c : components) {
			sb.append(c.isEnabled() ? '1' : '0');
		}
		return sb.toString();
	}
}
