/*
 * Describes the "FIX over TCP" transport to the framework: its name, icon, compiled type,
 * supported features and display texts. create builds a FIXTransport and restores its state from
 * the config before returning it. The descriptions go through FIXConfig: a client config is shown
 * with its host and port, and anything else as a server on its port.
 */
package com.talnoro.fix.transport;

import com.talnoro.a3.a3core.BaseTransportTemplate;
import com.talnoro.a3.a3core.Transport;
import com.talnoro.a3.a3core.TransportSettings;
import com.talnoro.a3.a3core.TransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.throwable.GHException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FIXTransportTemplate extends BaseTransportTemplate { 
    /**
     * Holds the single entry "com.talnoro.FIX", added in the static block; getCompiledType hands
     * out an iterator over it.
     */
    private static transient List<String> COMPILED_TYPES = new ArrayList<String>();
    public static final transient String TEMPLATE_ID    = "com.talnoro.fix.transport.FIXTransportTemplate";
    static {
        COMPILED_TYPES.add("com.talnoro.FIX");
    }

    @Override
    public Iterator<String> getCompiledType() {
        return COMPILED_TYPES.iterator();
    }

    @Override
    public String getName() {
        return "FIX over TCP";
    }

    @Override
    public String getIconURL() {
        return "fix/16x16_fixendpoint.png";
    }

    @Override
    public boolean isSupported(TransportTemplate.Feature feature) {
        // Consumer, producer, session-based and publish-to-Docker return true. Every other feature
        // falls through to false.
        switch (feature) {
            case CONSUMER:
            case PRODUCER:
            case SESSION_BASED:
            case PUBLISH_TO_DOCKER:
                return true;
            default:
        }
        return false;
    }

    @Override
    public String getTransportSchema() {
        return null;
    }

    @Override
	public Transport create(Config config) throws GHException {
        Transport t=new FIXTransport();
        // Restores state before returning, so callers only receive a transport that has already
        // read its config.
        t.restoreState(config);
        return t;
    }

    private class FIXTransportSettings implements TransportSettings {
        private String m_description = ""; //$NON-NLS-1$

        /**
         * The feature, settings and transport arguments are not used. toString always returns the
         * fixed endpoint description.
         */
        public FIXTransportSettings(TransportTemplate.Feature feature, Object settings, FIXTransport transport) {
          m_description =  GHMessages.FIXTransportTemplate_fixEndpointDes;
        }

        @Override
        public String toString() {
            return m_description;
        }
    }

    @Override
    public String getTransportDescription() {
        return GHMessages.FIXTransportTemplate_transportDescription;
    }

    @Override
    public String getPhysicalName() {
        return GHMessages.FIXTransportTemplate_fixConnection;
    }

    @Override
    public String getPhysicalNameNewText() {
        return GHMessages.FIXTransportTemplate_fixConnectionNewText;
    }

    @Override
    public String getLogicalName() {
        return GHMessages.FIXTransportTemplate_fixEndpoint;
    }

    @Override
    public String getLogicalNameNewText() {
        return GHMessages.FIXTransportTemplate_fixEndpointNewText;
    }

    @Override
    public String getLogicalTransportDescription() {
        return GHMessages.FIXTransportTemplate_connectionToFixSystem;
    }

    @Override
    public String getShortDescription(Config config) {
        // The short and long descriptions are the same text.
        return getLongDescription(config);
    }

    @Override
    public String getLongDescription(Config config) {
        FIXConfig fc = new FIXConfig(config);
        
        if (fc.isClient()) {
            // IDNUtils.decodeHost turns the stored host into its displayable form before it fills
            // the message's first argument; the port fills the second.
            return MessageFormat.format(
                    GHMessages.FIXTransportTemplate_fixConnectionToHost, IDNUtils.decodeHost(fc.getHost()), fc.getPort());
        }
        return MessageFormat.format(GHMessages.FIXTransportTemplate_fixServerOnPort, fc.getPort());
    }

	@Override
	public TransportSettings getSettings(TransportTemplate.Feature feature, Object settings, Transport transport) {
		// Casts to FIXTransport, so any other Transport throws ClassCastException.
		return new FIXTransportSettings(feature, settings, (FIXTransport) transport);
	}

}
