// Stand-in for the host program's physical resource matcher: only the members this plug-in implements.
package com.talnoro.ghTester.applicationmodel.compare;

import com.talnoro.ghTester.gui.EditableResource;

import java.util.Map;

public interface PhysicalResourceMatcher {

	boolean matches(EditableResource resource, Map<String, Object> resourceProperties);
}
