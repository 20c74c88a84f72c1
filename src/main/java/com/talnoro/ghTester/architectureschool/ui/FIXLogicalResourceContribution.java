/*
 * Supplies the editor UI for resources of type "fix_transport". It adds no menus and provides one
 * page-provider factory. Each page that factory creates is a recording-studio page built around a
 * new FIXRecordingStudioPageContibution for the viewer being opened.
 */
package com.talnoro.ghTester.architectureschool.ui;

import com.talnoro.eclipse.ui.IWorkbenchWindow;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentEditor;
import com.talnoro.ghTester.architectureschool.ui.contribution.LogicalResourceUIContribution;
import com.talnoro.ghTester.gui.resourceviewer.AbstractPageProviderFactory;
import com.talnoro.ghTester.gui.resourceviewer.AbstractResourceViewer;
import com.talnoro.ghTester.gui.resourceviewer.PageProvider;
import com.talnoro.ghTester.gui.resourceviewer.PageProviderFactory;
import com.talnoro.ghTester.gui.workspace.GHTesterWorkspace;
import com.talnoro.ghTester.recordingstudio.providers.RecordingStudioPage;

import javax.swing.JMenuItem;

/**
 * UI contribution for FIX logical resources.
 */
public class FIXLogicalResourceContribution implements LogicalResourceUIContribution {

    @Override
    public boolean willContributeTo( String typeID ) {
        // Calling equals on the constant means a null typeID just returns false.
        return "fix_transport".equals( typeID );
    }

    @Override
    public boolean willContributeMenus() {
        return false;
    }

    @Override
    public JMenuItem[] getMenus( IWorkbenchWindow window, GHTesterWorkspace testerWorkspace ) {
        // Returns null, which matches willContributeMenus returning false.
        return null;
    }

    @Override
    public boolean willContributePageProviderFactory() {
        return true;
    }

    @Override
    public PageProviderFactory getPageProviderFactory() {
        // The factory is registered under the recording-studio tab name.
        return new AbstractPageProviderFactory(RecordingStudioPage.TAB_NAME) {
            @Override
            public PageProvider newInstance( AbstractResourceViewer<?> viewer ) {
                // Every call builds a fresh contribution, so pages never share checkbox state. The
                // cast requires the viewer to be an InfrastructureComponentEditor.
                return new RecordingStudioPage(new FIXRecordingStudioPageContibution(),
                                               (InfrastructureComponentEditor) viewer);
            }
        };
    }

}
