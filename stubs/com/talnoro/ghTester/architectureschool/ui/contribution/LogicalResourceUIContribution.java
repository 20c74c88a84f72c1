// Stand-in for the host program's logical resource UI contribution: only the members this plug-in implements.
package com.talnoro.ghTester.architectureschool.ui.contribution;

import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;
import com.talnoro.ghTester.gui.workspace.GHTesterWorkspace;

import javax.swing.JMenuItem;

public interface LogicalResourceUIContribution {

	boolean willContributeTo(String typeID);

	boolean willContributeMenus();

	JMenuItem[] getMenus(IWorkbenchWindow window, GHTesterWorkspace workspace);

	boolean willContributePageProviderFactory();

	PageProviderFactory getPageProviderFactory();
}
