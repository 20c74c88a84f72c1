/*
 * Builds FIX.4.2 test data through the plugin's own extensions. props fills a properties object,
 * save writes it into a SimpleXMLConfig, and client combines the two for an initiator. transport
 * and resource hand such a Config to the transport template or to the editable resource template.
 * fix42 builds raw message text with QuickFIX/J.
 */
package com.talnoro.fix;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.transport.*;
import com.talnoro.ghTester.editableresources.extensions.EditableResourcePlugin;
import com.talnoro.ghTester.project.core.Project;

/** FIX.4.2 transport configs, transports and transport resources made as the host makes them. */
public final class TransportFixtures {

	/**
	 * Every fixture fixes the version at FIX.4.2; only the session type, host, port and comp IDs
	 * vary.
	 */
	public static FIXTransportConfigProperties props(FIXSessionType type, String host, String port, String sender, String target) {
		FIXTransportConfigProperties p = new FIXTransportConfigProperties();
		p.setType(type);
		p.setHost(host);
		p.setPort(port);
		p.setSenderCompId(sender);
		p.setTargetCompId(target);
		p.setFIXVersion(FIXVersion.V4_2);
		return p;
	}

	public static Config save(FIXTransportConfigProperties p) {
		Config c = new SimpleXMLConfig();
		p.saveState(c);
		return c;
	}

	public static Config client(String host, String port, String sender, String target) {
		return save(props(FIXSessionType.INITIATOR, host, port, sender, target));
	}

	public static FIXTransport transport(Config config) throws Exception {
		return (FIXTransport) ((FIXTransportTemplate) new FIXPlugin().getInstance(FIXTransportTemplate.TEMPLATE_ID)).create(config);
	}

	/**
	 * The template creates an empty resource for the project, and the transport state is then
	 * restored into it from the config.
	 */
	public static FIXTransportEditableResourceTemplate resource(Project project, Config config) {
		EditableResourcePlugin plugin = (EditableResourcePlugin) new FIXPlugin().getInstance("fix.transport.resource");
		FIXTransportEditableResourceTemplate r = (FIXTransportEditableResourceTemplate) plugin.getTemplate().create(project);
		r.restoreTransportState(config);
		return r;
	}

	/** FIX.4.2 message text; fields as "tag=value", 49 and 56 in the header. */
	public static String fix42(String msgType, String... fields) {
		quickfix.Message m = new quickfix.Message();
		m.getHeader().setString(8, "FIX.4.2");
		m.getHeader().setString(35, msgType);
		// Tags 49 and 56 go into the header so that they come out before the body fields.
		for (String f : fields) {
			// The tag is the text before the first '=' and the value is everything after it, so
			// "58=a=b" sets 58 to "a=b".
			int tag = Integer.parseInt(f.substring(0, f.indexOf('=')));
			(tag == 49 || tag == 56 ? m.getHeader() : m).setString(tag, f.substring(f.indexOf('=') + 1));
		}
		// When QuickFIX/J renders the message, it fills in BodyLength (9) and CheckSum (10).
		return m.toString();
	}
}
