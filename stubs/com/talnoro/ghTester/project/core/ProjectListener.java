// Stand-in for the host program's project listener: only the members this plug-in implements.
package com.talnoro.ghTester.project.core;

public interface ProjectListener {

	void projectEvent(ProjectEvent event);
}
