/*
 * Factory that plugs FIX dictionary schema sources into the generic schema-source framework.
 * create builds a FIXSchemaSource from the stored config alone, ignoring the identity provider and
 * proxy definition, and getSchemaSourcePanel returns a FIXSchemaSourcePanel that receives every
 * argument except the proxy settings panel. getSchemaType returns the same type constant the
 * source itself reports.
 */
package com.talnoro.fix.schema;

import com.talnoro.a3.proxyextension.ProxyExtension;
import com.talnoro.config.Config;
import com.talnoro.fix.gui.FIXSchemaSourcePanel;
import com.talnoro.identity.IdentityProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.factory.SchemaSourceLocationRenderer;
import com.talnoro.schema.factory.swing.AbstractSchemaSourceFactory;
import com.talnoro.schema.factory.swing.SchemaSourcePanel;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;

import java.awt.Component;

/**
 * Creates schema sources representing FIX data dictionaries
 */
public class FIXSchemaSourceTemplate extends AbstractSchemaSourceFactory { 

	@Override
	public SchemaSource create(Config config, IdentityProvider identityProvider, ProxyExtension.ProxyDefinition proxyDefinition) {
		return new FIXSchemaSource(config);
	}

	@Override
	public SchemaSourcePanel getSchemaSourcePanel(
			TagSupport tagSupport, MRUHistorySource location,
			String identityLabel, Component identityEditingComponent,
			SchemaSourceLocationRenderer renderer, ProxyExtension.ProxySettingsPanel proxyPanel) {
		return new FIXSchemaSourcePanel(tagSupport, location, identityLabel, identityEditingComponent, renderer);
	}
	
	public SchemaType getSchemaType() {
		return FIXSchemaSource.SCHEMA_SOURCE_TYPE;
	}

}
