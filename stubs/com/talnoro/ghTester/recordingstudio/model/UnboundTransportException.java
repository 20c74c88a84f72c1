// Stand-in for the host program's unbound transport exception: only the members this plug-in uses, plus getters.
package com.talnoro.ghTester.recordingstudio.model;

/**
 * Thrown when a logical transport has no physical transport bound to it.
 */
public class UnboundTransportException extends OperationMonitorProviderException {

	private static final long serialVersionUID = 1L;

	private final transient Object m_applicationModel;
	private final String m_logicalId;

	public UnboundTransportException(Object applicationModel, String logicalId) {
		super("No physical transport is bound to the logical transport " + logicalId); //$NON-NLS-1$
		m_applicationModel = applicationModel;
		m_logicalId = logicalId;
	}

	/** Extra member. */
	public Object getApplicationModel() {
		return m_applicationModel;
	}

	/** Extra member: the unbound logical transport's ID. */
	public String getLogicalId() {
		return m_logicalId;
	}
}
