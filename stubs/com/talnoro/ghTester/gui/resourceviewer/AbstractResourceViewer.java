// Stand-in for the host program's resource viewer base: only the members this plug-in calls.
package com.talnoro.ghTester.gui.resourceviewer;

/**
 * A viewer (editor) of one resource.
 */
public abstract class AbstractResourceViewer<T> implements ResourceViewer<T> {

	private final T m_resource;

	protected AbstractResourceViewer(T resource) {
		m_resource = resource;
	}

	/** The resource shown in this viewer. */
	public T getResource() {
		return m_resource;
	}
}
