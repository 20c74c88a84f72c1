// Stand-in for the host program's editor page type: used only as a return type here.
package com.talnoro.ghTester.gui.resourceviewer;

public interface PageProvider {
}
