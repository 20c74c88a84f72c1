/*
 * Finds the host a FIX resource points at. The resource's transport state is saved into a new XML
 * config and read through FIXConfig, giving the configured host for a client and "localhost"
 * otherwise.
 */
package com.talnoro.fix.transport;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.gui.EditableResource;
import com.talnoro.ghTester.gui.TransportDefinition;
import com.talnoro.ghTester.network.model.EditableResourcePhysicalHostTranslator;

public class FIXTransportPhysicalHostTranslator implements EditableResourcePhysicalHostTranslator {

	public String getHost(EditableResource editableResource) {
		Config config = new SimpleXMLConfig();
		((TransportDefinition) editableResource).saveTransportState(config);
		FIXConfig fc = new FIXConfig(config);
		if (fc.isClient()){
			return fc.getHost();
		}
		
		return "localhost";
	}

}
