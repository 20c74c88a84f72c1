// Stand-in for the host program's directory file filter: only the members this plug-in uses.
package com.talnoro.swing.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories only.
 */
public class DirectoryFileFilter extends FileFilter {

	public static final DirectoryFileFilter INSTANCE = new DirectoryFileFilter();

	private DirectoryFileFilter() {
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}

	@Override
	public String getDescription() {
		return "Directories";
	}
}
