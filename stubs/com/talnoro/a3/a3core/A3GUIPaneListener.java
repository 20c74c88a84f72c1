// Stand-in for the host program's settings pane listener: only the members this plug-in uses.
package com.talnoro.a3.a3core;

/**
 * Hears about changes in a settings pane or schema source panel.
 */
public interface A3GUIPaneListener {

	void paneChanged(A3GUIPaneEvent event);
}
