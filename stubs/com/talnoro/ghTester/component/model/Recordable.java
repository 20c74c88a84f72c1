// Stand-in for the host program's recordable item: only the members this plug-in calls.
package com.talnoro.ghTester.component.model;

public interface Recordable {

	/** The item's endpoints, or null when it has none. */
	MEPProperties getProperties();
}
