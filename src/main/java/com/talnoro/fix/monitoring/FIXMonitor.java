/*
 * Records FIX traffic by delegating to one IP socket transport that is set up for FIX framing, and
 * forwards each captured event, wrapped as a FIX monitor event, to the listener registered under
 * the same id. addMonitor checks that the FIX transport is available, registers the listener in
 * MonitorEventSupport, and then starts the IP monitor with this object as its listener and an
 * optional SenderCompID/TargetCompID filter. removeMonitor drops the listener and stops the IP
 * monitor. The IP transport is created on first use from the FIX transport's host, port and
 * recording type, and is then shared by all monitor ids.
 */
package com.talnoro.fix.monitoring;

import com.talnoro.a3.a3core.SecurityContext;
import com.talnoro.a3.ipsocket.IPTransport;
import com.talnoro.a3.ipsocket.IPTransportTemplate;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.eventmonitor.DirectionType;
import com.talnoro.eventmonitor.EventController;
import com.talnoro.eventmonitor.EventMonitorException;
import com.talnoro.eventmonitor.MonitorEventListener;
import com.talnoro.eventmonitor.MonitorEventSupport;
import com.talnoro.eventmonitor.MonitorableEventSource;
import com.talnoro.eventmonitor.UnmaskedMonitorEvent;
import com.talnoro.fix.transport.FIXTransport;
import com.talnoro.ghTester.project.ProjectExternalProxySource;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.utils.net.IDNUtils;
import com.talnoro.utils.throwable.GHException;
import com.greenhat.vie.comms.proxy.Proxy;
import com.greenhat.vie.comms.proxy.Proxy.Condition;

import org.apache.commons.lang.StringUtils;

public class FIXMonitor implements MonitorableEventSource, MonitorEventListener {

	/**
	 * Template for the IP transport: a TCP client whose token packetiser cuts the stream into
	 * messages from "8=FIX" to the SOH-prefixed checksum tag "10=" plus 4 data bytes. Hostname and
	 * port are left empty here and filled in by getIPTransport.
	 */
	private static final String DEFAULT_CONFIG =
		"<_c closeConnectionOnSend='false' connection='Client' hostname='' packetiserType='Token' port='' prepareSend='true' protocol='TCP' tcpKeepAlive='false'>" +
		"<packetiserConfig endToken='\\x0110=' endTokenDataLength='4' startToken='8=FIX'/>" +
		"<Kerberos Anon='false' CStyle='Username / Password' Conf='false' Enabled='false' Integ='false' Loc='' MutAuth='false' Principal='' " +
				"Pwd='#com.talnoro.1!c11d' RepDet='false' SeqCheck='false' User=''/>"+
		"</_c>";


	//FIX tag numbers used to filter the monitored connections
	private static final String FIX_TAG_SENDERCOMPID = "49";
	/**
	 * Tags 49 and 56 are the FIX SenderCompID and TargetCompID, and they are matched as connection
	 * properties.
	 */
	private static final String FIX_TAG_TARGETCOMPID = "56";


	private final FIXTransport m_fixTransport;
	private final MonitorEventSupport m_eventSupport = new MonitorEventSupport();
	/**
	 * Null until the first getIPTransport call, and assigned only inside that synchronized method.
	 */
	private IPTransport m_ipTransport;
	private final Project m_project;

    private FIXMonitor(FIXTransport fixTransport, Project project){
    	m_fixTransport = fixTransport;
    	m_project = project;
    }

	public static FIXMonitor forTransport(FIXTransport fixTransport, Project project){
		return new FIXMonitor(fixTransport, project);
	}

	@Override
	public void addMonitor(String id, Config config, MonitorEventListener listener, DirectionType initialDirection, SecurityContext securityContext) throws EventMonitorException {

		// Fails before anything is registered, so an unavailable transport leaves no listener
		// behind.
		if (!m_fixTransport.isAvailable()) {
			throw new EventMonitorException (m_fixTransport.getAvailabilityError());
		}

		// The listener is registered before the IP monitor starts, so events arriving at once can
		// be routed to it; it is removed again if the IP monitor cannot start.
		m_eventSupport.addMonitor(id, listener);
		try {
			// This object is passed as the listener so that raw events come back through
			// eventReceived to be wrapped. The condition is null when neither allSender nor
			// allTarget is set.
			getIPTransport(id).addMonitor(id, config, this, createSenderTargetCondition(config), securityContext);
		} catch (EventMonitorException | RuntimeException e) {
			m_eventSupport.removeMonitor(id);
			throw e;
		}
	}

	/**
	 * Blank means null, empty or whitespace-only. For example, allSender "A" with a blank
	 * allTarget gives the single condition 49 = "A". If both are set, the two-way condition is
	 * built instead.
	 */
	private Condition createSenderTargetCondition(final Config config) throws EventMonitorException {
		final String sender = config.getString("allSender");
		final String target = config.getString("allTarget");
		Condition ret = null;

		if(StringUtils.isNotBlank(sender) && StringUtils.isNotBlank(target)) {
			ret = senderTargetCondition(sender, target);
		} else if(StringUtils.isNotBlank(sender)){
			ret = propValueCondition(FIX_TAG_SENDERCOMPID, sender);
		} else if(StringUtils.isNotBlank(target)) {
			ret = propValueCondition(FIX_TAG_TARGETCOMPID, target);
		}
		return ret;
	}

	/**
	 *
	 * @param sender
	 * 			the senderCompID
	 * @param target
	 * 			the targetCompID
	 * @return
	 * 			a condition that is satisfied for messages with the given sender and target properties or with the reverse values
	 */
	private Proxy.Condition senderTargetCondition(String sender, String target) throws EventMonitorException {
		// For sender "A" and target "B", the result is (49=A AND 56=B) OR (49=B AND 56=A), so
		// messages in both directions of the session match.
		final Condition.Builder s2t = Condition.newBuilder().setType(Condition.Type.AND);
		s2t.setFirstCondition(propValueCondition(FIX_TAG_SENDERCOMPID, sender));
		s2t.setSecondCondition(propValueCondition(FIX_TAG_TARGETCOMPID, target));

		final Condition.Builder t2s = Condition.newBuilder().setType(Condition.Type.AND);
		t2s.setFirstCondition(propValueCondition(FIX_TAG_SENDERCOMPID, target));
		t2s.setSecondCondition(propValueCondition(FIX_TAG_TARGETCOMPID, sender));

		final Condition.Builder builder = Condition.newBuilder().setType(Condition.Type.OR);
		builder.setFirstCondition(s2t.build());
		builder.setSecondCondition(t2s.build());

		return builder.build();
	}

	/**
	 * Leaf condition that compares one named connection property with a string value.
	 */
	private Condition propValueCondition(final String prop, final String value) {
		Condition.Builder builder = Condition.newBuilder();
		builder.setType(Condition.Type.CONNECTION_PROPERTY);
		builder.setPropertyName(prop);
		builder.setStringCondition(value);
		return builder.build();
	}

	@Override
	public boolean removeMonitor(String id) throws EventMonitorException {
		// The result only reports whether a listener was registered. The IP monitor is removed
		// either way, and getIPTransport creates the transport here if none exists yet.
		boolean ret = m_eventSupport.removeMonitor(id);
		getIPTransport(id).removeMonitor(id);
		return ret;
	}

	@Override
	public String getMonitorSourceType() {
		return null;
	}

	@Override
	public void eventReceived(EventController control, String id, UnmaskedMonitorEvent event){
		// The transport id, message factory and dictionary provider are captured so that the
		// wrapped event can parse the FIX message later.
		m_eventSupport.fireEvent(id, FIXMonitorEvent.wrap(m_fixTransport.getID(), m_fixTransport.getFIXMessageFactory(), m_fixTransport.getDataDictionaryProvider(), event));
	}

	@Override
	public void information(String id, String info, int type, Throwable t) {
		m_eventSupport.information(id, info, type, t);
	}

	private synchronized IPTransport getIPTransport(final String id) throws EventMonitorException {
		// All monitor ids share the one cached transport.
		if(m_ipTransport != null){
			return m_ipTransport;
		}

		SimpleXMLConfig transportConfig = new SimpleXMLConfig();
		try {
			// A template that fails to parse is reported against the monitor id that triggered
			// creation.
			transportConfig.load(DEFAULT_CONFIG);
		} catch (GHException e) {
			throw new EventMonitorException(id, "Failed to create default IPTransport configuration for FIX", e);
		}
		// The FIX config's port goes through the transport's override string, and the host is
		// IDN-encoded before it is set.
		transportConfig.set("port", m_fixTransport.getTransportPortOverrideString(m_fixTransport.getFIXConfig().getPort()));
		transportConfig.set("hostname", IDNUtils.encodeHost(m_fixTransport.getFIXConfig().getHost()));
		transportConfig.set("recType", m_fixTransport.getFIXConfig().getRecordingType());
		try {
			m_ipTransport = (IPTransport)new IPTransportTemplate().create(transportConfig);
			// The project's external proxy source is attached to the new transport.
			m_ipTransport.setExternalProxySource(new ProjectExternalProxySource(m_project));
			return m_ipTransport;
		} catch (GHException e) {
			throw new EventMonitorException (id, "Failed to create IPTransport for FIX", e);
		}
	}
}
