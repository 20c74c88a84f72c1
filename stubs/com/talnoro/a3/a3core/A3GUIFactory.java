// Stand-in for the host program's GUI factory extension: only the members this plug-in overrides or reads.
package com.talnoro.a3.a3core;

import com.talnoro.tags.TagSupport;

/**
 * Supplies the settings panes of a transport type.
 */
public abstract class A3GUIFactory {

	/** The extension point under which plug-ins register their GUI factories. */
	public static final String EXTENSION_POINT_ID = "com.talnoro.a3.a3core.guifactory";

	public abstract String[] getSupportedTemplateTypes();

	public abstract A3GUIPane getConsumerPane(Transport transport, TagSupport ts);

	public abstract A3GUIPane getProducerPane(Transport transport, TagSupport ts);

	public abstract A3GUIPane getTransportConfigPane(TagSupport ts);
}
