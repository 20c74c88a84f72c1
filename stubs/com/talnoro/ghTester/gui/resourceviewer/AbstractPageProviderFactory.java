// Stand-in for the host program's editor page factory base: only the members this plug-in calls, plus getTabName.
package com.talnoro.ghTester.gui.resourceviewer;

/**
 * Makes the page shown under one tab of a resource viewer.
 */
public abstract class AbstractPageProviderFactory implements PageProviderFactory {

	private final String m_tabName;

	public AbstractPageProviderFactory(String tabName) {
		m_tabName = tabName;
	}

	/** A new page for the viewer. */
	public abstract PageProvider newInstance(AbstractResourceViewer<?> viewer);
}
