// Stand-in for the host program's physical host translator: only the members this plug-in implements.
package com.talnoro.ghTester.network.model;

import com.talnoro.ghTester.gui.EditableResource;

public interface EditableResourcePhysicalHostTranslator {

	/** The host the resource runs on. */
	String getHost(EditableResource resource);
}
