// Stand-in for the host program's application model item: only the members this plug-in calls.
package com.talnoro.ghTester.applicationmodel;

public interface IApplicationItem {

	String getType();
}
