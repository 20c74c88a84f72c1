// Stand-in for the host program's application model roots: only the constants this plug-in uses.
package com.talnoro.ghTester.applicationmodel;

public enum ApplicationModelRoot {
	PHYSICAL, LOGICAL
}
