/*
 * Lets the recording studio monitor FIX transports. canProvideMonitorDefinition accepts an
 * operation only when its first test endpoint's transport maps to a physical item of type
 * "fix_transport". getMonitorDetails resolves that bound FIXTransport, takes the SenderCompID and
 * TargetCompID of its first session as allSender and allTarget, and returns a definition whose
 * source is a FIXMonitor; FIXMonitor turns those two keys into its traffic filter.
 */
package com.talnoro.fix.monitoring;

import com.talnoro.a3.a3core.SecurityContext;
import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.fix.transport.FIXTransport;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentDefinition;
import com.talnoro.ghTester.component.model.Recordable;
import com.talnoro.ghTester.domainmodel.utils.DomainModelUtils;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.ghTester.recordingstudio.model.IMonitorDefinition;
import com.talnoro.ghTester.recordingstudio.model.MonitorDefinition;
import com.talnoro.ghTester.recordingstudio.model.OperationMonitorProvider;
import com.talnoro.ghTester.recordingstudio.model.OperationMonitorProviderException;
import com.talnoro.ghTester.recordingstudio.model.TransportResolver;
import com.talnoro.ghTester.recordingstudio.model.UnboundTransportException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import quickfix.SessionID;

public class FIXOperationMonitorProvider implements OperationMonitorProvider {

	@Override
	public Set<String> getMonitorableTypes() {
		// Both infrastructure components and FIX transports are listed, and a fresh set is
		// returned on each call.
		return new HashSet<String>(
				Arrays.<String>asList(
						"infrastructure_component_resource",
						"fix_transport"));
	}

	@Override
	public IMonitorDefinition getMonitorDetails(Recordable od, Project project, TransportResolver transportResolver,
			SecurityContext secCtx) throws OperationMonitorProviderException {
		// Only endpoint 0 is consulted, so any further endpoints play no part.
		String logicalID = od.getProperties().getTestEndpointGetter(0)
				.getTransportID();

		// An unbound logical id is rejected before the cast to FIXTransport.
		if (!transportResolver.isBound(logicalID)) {
			throw new UnboundTransportException(project.getApplicationModel(),
					logicalID);
		}

		FIXTransport ft = (FIXTransport) transportResolver.resolve(logicalID);

		Config recorderSettings = null;

		// Recording settings exist only for infrastructure components, and for any other
		// Recordable both keys are filled in.
		if (od instanceof InfrastructureComponentDefinition) {
			recorderSettings = ((InfrastructureComponentDefinition)od).getRecordingSettings();
		}

		Config config = new SimpleXMLConfig();
		Iterator<SessionID> it = ft.getFIXConfig().sectionIterator();

		// Only the first session is used. With no sessions the config stays empty, so FIXMonitor
		// builds no filter.
		if (it.hasNext()) {
			SessionID sID = it.next();

			// A true allSender setting means every sender is recorded, so the key is left out. For
			// example, allSender true, allTarget false and session A to B leave only allTarget=B,
			// and FIXMonitor then filters on 56=B.
			if (recorderSettings == null || !recorderSettings.getBoolean("allSender", false)) {
				config.set("allSender", sID.getSenderCompID());
			}

			if (recorderSettings == null || !recorderSettings.getBoolean("allTarget", false)) {
				config.set("allTarget", sID.getTargetCompID());
			}
		}

		// The logical id is resolved a second time here for the monitor's transport.
		return new MonitorDefinition(project, od).addSource(
				FIXMonitor.forTransport((FIXTransport) transportResolver
						.resolve(logicalID), project),config);
	}

	@Override
	public boolean canProvideMonitorDefinition(Project project,
			Recordable operation, TransportResolver transportResolver)
			throws OperationMonitorProviderException {
		// Null properties return false before endpoint 0 is read.
		if(operation.getProperties() == null){
			return false;
		}

		String logicalTransID = operation
				.getProperties().getTestEndpointGetter(0).getTransportID();
		IApplicationItem physicalItem = DomainModelUtils
				.getPhysicalItem(logicalTransID, project);

		// A transport id with no physical item is not treated as FIX.
		if (physicalItem != null) {
			return "fix_transport".equals(physicalItem
					.getType());
		}
		return false;
	}
}
