// Stand-in for the host program's monitor provider exception: only the members this plug-in uses.
package com.talnoro.ghTester.recordingstudio.model;

public class OperationMonitorProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationMonitorProviderException(String message) {
		super(message);
	}
}
