// Stand-in for the host program's settings pane base class: only the members this plug-in uses.
package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.MapChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * A settings pane: restores from and saves to a config, and tells its listeners when its contents
 * change.
 */
public abstract class A3GUIPane {

	/** The event id sent by fireContentsChanged. */
	private static final int CONTENTS_CHANGED = 1;

	private final TagSupport m_tagSupport;
	private final List<A3GUIPaneListener> m_listeners = new CopyOnWriteArrayList<A3GUIPaneListener>();

	public A3GUIPane(TagSupport ts) {
		m_tagSupport = ts;
	}

	public abstract void restoreState(Config config);

	public abstract void saveState(Config config);

	public abstract void onChanged(MapChangeListener.Change change);

	public abstract void setEnabled(boolean enabled);

	public abstract void setListeners(ListenerFactory factory);

	/**
	 * The component that edits the settings; null for a pane without controls.
	 */
	protected JComponent getEditorComponent() {
		return null;
	}

	/**
	 * What the host shows for this pane (the editor component).
	 */
	public JComponent getComponent() {
		return getEditorComponent();
	}

	public void setMessage(Message message) {
	}

	public void getMessage(Message message) {
	}

	public void addA3GUIPaneListener(A3GUIPaneListener listener) {
		m_listeners.add(listener);
	}

	/**
	 * Sends a contents-changed event to every registered listener.
	 */
	protected void fireContentsChanged() {
		A3GUIPaneEvent event = new A3GUIPaneEvent(this, CONTENTS_CHANGED, false);
		for (A3GUIPaneListener listener : m_listeners) {
			listener.paneChanged(event);
		}
	}
}
