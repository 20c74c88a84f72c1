// Stand-in for the host program's map change listener: only the nested type this plug-in names.
package com.talnoro.utils;

public interface MapChangeListener {

	/** A change to an observed map; a parameter type only. */
	interface Change {
	}
}
