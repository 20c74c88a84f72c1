// Stand-in for the host program's operation endpoint properties: only the members this plug-in calls, plus the other directions for tests.
package com.talnoro.ghTester.component.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The test and stub endpoints of an operation by index, each with a transport ID and a formatter ID.
 * A getter and a setter of the same side and index see the same endpoint.
 */
public class MEPProperties {

	/** Read access to an endpoint. */
	public interface EndpointGetter {

		String getTransportID();

		/** Extra member: lets tests read what the plug-in set. */
		String getFormatterID();
	}

	/** Write access to an endpoint. */
	public interface EndpointSetter {

		void setFormatterID(String formatterID);

		/** Extra member: the host binds an endpoint to a logical transport. */
		void setTransportID(String transportID);
	}

	private static final class Endpoint implements EndpointGetter, EndpointSetter {

		private String m_transportID;
		private String m_formatterID;

		@Override
		public String getTransportID() {
			return m_transportID;
		}

		@Override
		public String getFormatterID() {
			return m_formatterID;
		}

		@Override
		public void setTransportID(String transportID) {
			m_transportID = transportID;
		}

		@Override
		public void setFormatterID(String formatterID) {
			m_formatterID = formatterID;
		}
	}

	private final Map<Integer, Endpoint> m_testEndpoints = new HashMap<Integer, Endpoint>();
	private final Map<Integer, Endpoint> m_stubEndpoints = new HashMap<Integer, Endpoint>();

	public EndpointSetter getTestEndpointSetter(int index) {
		return endpoint(m_testEndpoints, index);
	}

	public EndpointSetter getStubEndpointSetter(int index) {
		return endpoint(m_stubEndpoints, index);
	}

	public EndpointGetter getTestEndpointGetter(int index) {
		return endpoint(m_testEndpoints, index);
	}

	/** Extra member: lets tests read the stub endpoint. */
	public EndpointGetter getStubEndpointGetter(int index) {
		return endpoint(m_stubEndpoints, index);
	}

	private static Endpoint endpoint(Map<Integer, Endpoint> endpoints, int index) {
		Endpoint endpoint = endpoints.get(index);
		if (endpoint == null) {
			endpoint = new Endpoint();
			endpoints.put(index, endpoint);
		}
		return endpoint;
	}
}
