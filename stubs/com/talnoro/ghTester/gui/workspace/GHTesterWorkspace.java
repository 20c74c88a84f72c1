// Stand-in for the host program's workspace type: used only as a parameter type here.
package com.talnoro.ghTester.gui.workspace;

public interface GHTesterWorkspace {
}
