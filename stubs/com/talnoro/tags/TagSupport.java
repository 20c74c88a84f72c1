// Stand-in for the host program's tag support: only the members this plug-in uses.
package com.talnoro.tags;

import com.talnoro.tags.gui.components.ScrollingTagAwareTextField;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes tag-aware text fields and holds the tag data store they refer to.
 */
public class TagSupport {

	private final Map<String, String> m_tagDataStore = new HashMap<String, String>();

	public ScrollingTagAwareTextField createTagAwareTextField() {
		return new ScrollingTagAwareTextField();
	}

	public ScrollingTagAwareTextField createTagAwareUnsignedShortTextField() {
		return new ScrollingTagAwareTextField();
	}

	public ScrollingTagAwareTextField createTagAwareIntegerTextField() {
		return new ScrollingTagAwareTextField();
	}

	/**
	 * The tag data store: a map from tag name to value.
	 */
	public Object getTagDataStore() {
		return m_tagDataStore;
	}
}
