// Stand-in for the host program's base transport template: only the members this plug-in overrides.
package com.talnoro.a3.a3core;

import com.talnoro.config.Config;
import com.talnoro.utils.throwable.GHException;

import java.util.Iterator;

/**
 * Base class of the transport templates that plug-ins contribute.
 */
public abstract class BaseTransportTemplate implements TransportTemplate {

	public abstract Iterator<String> getCompiledType();

	public abstract String getName();

	public abstract String getIconURL();

	public abstract boolean isSupported(TransportTemplate.Feature feature);

	public abstract String getTransportSchema();

	/** Creates a transport restored from the config. */
	public abstract Transport create(Config config) throws GHException;

	public abstract String getTransportDescription();

	public abstract String getPhysicalName();

	public abstract String getPhysicalNameNewText();

	public abstract String getLogicalName();

	public abstract String getLogicalNameNewText();

	public abstract String getLogicalTransportDescription();

	public abstract String getShortDescription(Config config);

	public abstract String getLongDescription(Config config);

	public abstract TransportSettings getSettings(TransportTemplate.Feature feature, Object settings, Transport transport);
}
