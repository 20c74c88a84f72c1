// Stand-in for the host program's resource viewer type: no members are called by this plug-in.
package com.talnoro.ghTester.gui.resourceviewer;

public interface ResourceViewer<T> {
}
