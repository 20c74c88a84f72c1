// Stand-in for the host program's monitor definition: only the members this plug-in calls, plus getters.
package com.talnoro.ghTester.recordingstudio.model;

import com.talnoro.config.Config;
import com.talnoro.eventmonitor.MonitorableEventSource;
import com.talnoro.ghTester.component.model.Recordable;
import com.talnoro.ghTester.project.core.Project;
import com.talnoro.utils.PairValue;

import java.util.ArrayList;
import java.util.List;

/**
 * What to monitor for a recordable item: event sources, each with its monitor config.
 */
public class MonitorDefinition implements IMonitorDefinition {

	private final Project m_project;
	private final Recordable m_recordable;
	private final List<PairValue<MonitorableEventSource, Config>> m_sources = new ArrayList<PairValue<MonitorableEventSource, Config>>();

	public MonitorDefinition(Project project, Recordable recordable) {
		m_project = project;
		m_recordable = recordable;
	}

	/** Adds a source with its config; returns this definition. */
	public MonitorDefinition addSource(MonitorableEventSource source, Config config) {
		m_sources.add(PairValue.of(source, config));
		return this;
	}

	/** Extra member: the sources with their configs, in the order added. */
	public List<PairValue<MonitorableEventSource, Config>> getSources() {
		return new ArrayList<PairValue<MonitorableEventSource, Config>>(m_sources);
	}

	/** Extra member. */
	public Project getProject() {
		return m_project;
	}
}
