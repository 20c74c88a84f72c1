// Stand-in for the host program's schema source factory: only the members this plug-in uses.
package com.talnoro.schema.factory.swing;

import com.talnoro.a3.proxyextension.ProxyExtension;
import com.talnoro.config.Config;
import com.talnoro.identity.IdentityProvider;
import com.talnoro.schema.SchemaSource;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.factory.SchemaSourceLocationRenderer;
import com.talnoro.tags.TagSupport;
import com.talnoro.utils.genericGUI.comboboxes.MRUHistorySource;

import java.awt.Component;

/**
 * Creates schema sources of one schema type, and the panels that edit their settings.
 */
public interface SchemaSourceFactory {

	SchemaSource create(Config config, IdentityProvider identityProvider, ProxyExtension.ProxyDefinition proxyDefinition);

	SchemaSourcePanel getSchemaSourcePanel(TagSupport tagSupport, MRUHistorySource history, String identityLabel,
			Component identityEditingComponent, SchemaSourceLocationRenderer renderer,
			ProxyExtension.ProxySettingsPanel proxyPanel);

	SchemaType getSchemaType();
}
