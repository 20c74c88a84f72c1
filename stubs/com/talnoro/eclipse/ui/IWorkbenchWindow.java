// Stand-in for the host program's workbench window type: used only as a parameter type here.
package com.talnoro.eclipse.ui;

public interface IWorkbenchWindow {
}
