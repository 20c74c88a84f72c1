// Stand-in for the host program's file path choosers: only the members this plug-in uses.
package com.talnoro.a3.a3utils.files;

import com.talnoro.swing.filechooser.DirectoryFileFilter;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * Lets the user choose a directory or a file and writes its path into a text component. Without a
 * display nothing happens.
 */
public final class TaggedFilePathUtils {

	private TaggedFilePathUtils() {
	}

	public static void chooseDirectory(Component parent, Object tagDataStore, DirectoryFileFilter filter, String rootTag,
			JTextComponent textComponent) {
		choose(parent, tagDataStore, filter, rootTag, textComponent, JFileChooser.DIRECTORIES_ONLY);
	}

	public static void chooseFile(Component parent, Object tagDataStore, FileFilter filter, String rootTag,
			JTextComponent textComponent) {
		choose(parent, tagDataStore, filter, rootTag, textComponent, JFileChooser.FILES_ONLY);
	}

	private static void choose(Component parent, Object tagDataStore, FileFilter filter, String rootTag,
			JTextComponent textComponent, int mode) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		JFileChooser chooser = new JFileChooser(startDirectory(tagDataStore, rootTag, textComponent.getText()));
		chooser.setFileSelectionMode(mode);
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			textComponent.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * The current path when it exists, else the directory the root tag names in the tag data
	 * store, else null (the chooser's default).
	 */
	private static File startDirectory(Object tagDataStore, String rootTag, String current) {
		if (current != null && !current.isEmpty()) {
			File file = new File(current);
			if (file.exists()) {
				return file.isDirectory() ? file : file.getParentFile();
			}
		}
		if (tagDataStore instanceof Map && rootTag != null) {
			Object root = ((Map<?, ?>) tagDataStore).get(rootTag);
			if (root != null && new File(root.toString()).isDirectory()) {
				return new File(root.toString());
			}
		}
		return null;
	}
}
