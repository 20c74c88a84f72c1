package com.talnoro.fix.monitoring;

import static org.junit.Assert.*;

import com.talnoro.a3.a3core.*;
import com.talnoro.a3.ipsocket.IPTransport;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.eventmonitor.*;
import com.talnoro.fix.TransportFixtures;
import com.talnoro.fix.transport.*;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentDefinition;
import com.talnoro.ghTester.component.model.MessagingOperationDefinition;
import com.talnoro.ghTester.component.model.Recordable;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.recordingstudio.model.*;
import com.talnoro.utils.PairValue;

import java.nio.charset.StandardCharsets;
import java.util.*;

import org.junit.Test;

/** Monitor definitions, and raw FIX traffic from the IP transport as FIX events. */
public class FIXMonitorTest implements MonitorEventListener {

	private final Project m_project = new Project();
	private final List<UnmaskedMonitorEvent> m_events = new ArrayList<UnmaskedMonitorEvent>();

	@Override
	public void eventReceived(EventController c, String id, UnmaskedMonitorEvent event) {
		m_events.add(event);
	}

	@Override
	public void information(String id, String info, int type, Throwable t) {
	}

	/** A logical transport bound to a physical item of the type; returns the logical ID. */
	private String bind(String physicalType) {
		String logical = m_project.addItem("fix_transport", "logical", null, null);
		m_project.addBinding(logical, m_project.addItem(physicalType, null, null, null));
		return logical;
	}

	private static MessagingOperationDefinition operation(String logicalID) {
		MessagingOperationDefinition op = new MessagingOperationDefinition("op");
		op.getProperties().getTestEndpointSetter(0).setTransportID(logicalID);
		return op;
	}

	private static TransportResolver resolver(final String boundID, final Transport transport) {
		return new TransportResolver() {
			@Override
			public boolean isBound(String id) {
				return boundID.equals(id);
			}

			@Override
			public Transport resolve(String id) {
				return transport;
			}
		};
	}

	/** A raw capture as the IP transport gives it: body field 0 holds the bytes. */
	private static UnmaskedMonitorEvent raw(String fix, String action) {
		final A3Message m = new A3Message(new DefaultMessage(), new DefaultMessage());
		m.getBody().add(new MessageField("data", fix.getBytes(StandardCharsets.US_ASCII)));
		return new DefaultUnmaskedMonitorEvent(null, "raw", 1L, "c", action) {
			@Override
			public A3Message getUnmaskedMessage() {
				return m;
			}
		};
	}

	private static Object field(A3Message m, String name) {
		for (int i = 0; i < m.getBody().size(); i++) {
			MessageField f = (MessageField) m.getBody().get(i);
			if (name.equals(f.getName())) {
				return f.getValue();
			}
		}
		return null;
	}

	@Test
	public void rawFIXFromMonitorReachesListenerAsFIXEvent() throws Exception {
		FIXTransport t = TransportFixtures.transport(TransportFixtures.client("h", "9876", "A", "B"));
		String logical = bind("fix_transport");
		MessagingOperationDefinition op = operation(logical);
		FIXOperationMonitorProvider provider = new FIXOperationMonitorProvider();
		assertTrue(provider.canProvideMonitorDefinition(m_project, op, resolver(logical, t)));
		MonitorDefinition def = (MonitorDefinition) provider.getMonitorDetails(op, m_project, resolver(logical, t), null);
		PairValue<MonitorableEventSource, Config> source = def.getSources().get(0);
		assertEquals("A", source.getSecond().getString("allSender"));
		assertEquals("B", source.getSecond().getString("allTarget"));

		source.getFirst().addMonitor("t4-job19", source.getSecond(), this, null, null);
		IPTransport ip = IPTransport.forMonitor("t4-job19");
		assertEquals("((49=A AND 56=B) OR (49=B AND 56=A))", String.valueOf(ip.getMonitorCondition("t4-job19")));
		ip.deliver("t4-job19", raw(TransportFixtures.fix42("D", "49=A", "56=B", "11=ORD1", "55=XYZ"), "request"));

		DefaultUnmaskedMonitorEvent e = (DefaultUnmaskedMonitorEvent) m_events.get(0);
		assertEquals("D (NewOrderSingle)", e.getDescription());
		assertEquals("publish", e.getGHTesterActionType());
		A3Message m = e.getUnmaskedMessage();
		assertSame(m, e.getUnmaskedMessage());
		assertEquals("D", m.getName());
		assertEquals("ORD1", String.valueOf(field(m, "11")));
		assertEquals("XYZ", String.valueOf(field(m, "55")));
		assertEquals(t.getID(), m.getProperty("usefulID"));

		assertTrue(source.getFirst().removeMonitor("t4-job19"));
		assertNull(IPTransport.forMonitor("t4-job19"));
		assertFalse(source.getFirst().removeMonitor("t4-job19"));
	}

	@Test
	public void providerBranches() throws Exception {
		FIXOperationMonitorProvider provider = new FIXOperationMonitorProvider();
		FIXTransport t = TransportFixtures.transport(TransportFixtures.client("h", "9876", "A", "B"));
		assertEquals(new HashSet<String>(Arrays.asList("infrastructure_component_resource", "fix_transport")), provider.getMonitorableTypes());
		String other = bind("jms_transport");
		assertFalse(provider.canProvideMonitorDefinition(m_project, operation(other), resolver(other, t)));
		assertFalse(provider.canProvideMonitorDefinition(m_project, operation("unbound"), resolver(other, t)));
		Recordable noProperties = () -> null;
		assertFalse(provider.canProvideMonitorDefinition(m_project, noProperties, resolver(other, t)));

		// the component's recording settings say all senders: the sender is left out
		String logical = bind("fix_transport");
		InfrastructureComponentDefinition ic = new InfrastructureComponentDefinition();
		ic.getProperties().getTestEndpointSetter(0).setTransportID(logical);
		Config settings = new SimpleXMLConfig();
		settings.set("allSender", true);
		ic.setRecordingSettings(settings);
		Config config = ((MonitorDefinition) provider.getMonitorDetails(ic, m_project, resolver(logical, t), null)).getSources().get(0).getSecond();
		assertNull(config.getString("allSender"));
		assertEquals("B", config.getString("allTarget"));

		try {
			provider.getMonitorDetails(operation("unbound"), m_project, resolver(logical, t), null);
			fail();
		} catch (UnboundTransportException e) {
			assertEquals("unbound", e.getLogicalId());
		}
	}

	@Test
	public void monitorConditionsReplyAndErrors() throws Exception {
		FIXTransportConfigProperties missing = TransportFixtures.props(FIXSessionType.INITIATOR, "h", "9876", "A", "B");
		missing.setApplicationDictionary("/no/such/dictionary.xml");
		FIXTransport unavailable = TransportFixtures.transport(TransportFixtures.save(missing));
		try {
			FIXMonitor.forTransport(unavailable, m_project).addMonitor("t4-none", new SimpleXMLConfig(), this, null, null);
			fail();
		} catch (EventMonitorException e) {
			assertEquals(unavailable.getAvailabilityError(), e.getMessage());
		}
		assertNull(IPTransport.forMonitor("t4-none"));
		assertNotNull(unavailable.getAvailabilityError());

		FIXTransport t = TransportFixtures.transport(TransportFixtures.client("b\u00fccher.example", "9876", "A", "B"));
		FIXMonitor monitor = FIXMonitor.forTransport(t, m_project);
		Config sender = new SimpleXMLConfig();
		sender.set("allSender", "A");
		Config target = new SimpleXMLConfig();
		target.set("allTarget", "B");
		try {
			monitor.addMonitor("t4-sender", sender, this, null, null);
			monitor.addMonitor("t4-target", target, this, null, null);
			monitor.addMonitor("t4-all", new SimpleXMLConfig(), this, null, null);
			IPTransport ip = IPTransport.forMonitor("t4-all");
			assertEquals("49=A", String.valueOf(ip.getMonitorCondition("t4-sender")));
			assertEquals("56=B", String.valueOf(ip.getMonitorCondition("t4-target")));
			assertNull(ip.getMonitorCondition("t4-all"));
			assertEquals("9876", ip.getConfig().getString("port"));
			assertEquals("xn--bcher-kva.example", ip.getConfig().getString("hostname"));
			assertEquals("PROXY", ip.getConfig().getString("recType"));

			ip.deliver("t4-all", raw(TransportFixtures.fix42("D", "11=ORD2"), "reply"));
			assertEquals("subscribe", m_events.get(0).getGHTesterActionType());
			String bad = "8=FIX.4.2\u00019=12\u000135=D\u0001bad\u000110=000\u0001";
			ip.deliver("t4-all", raw(bad, "request"));
			A3Message m = m_events.get(1).getUnmaskedMessage();
			assertNotNull(field(m, "error"));
			assertEquals(bad, field(m, "fixData"));
		} finally {
			monitor.removeMonitor("t4-sender");
			monitor.removeMonitor("t4-target");
			monitor.removeMonitor("t4-all");
		}
	}
}
