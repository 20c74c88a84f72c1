/*
 * Project listener whose projectEvent has an empty body, so every event it receives is ignored.
 */
package com.talnoro.fix.schema;

import com.talnoro.ghTester.project.core.ProjectEvent;
import com.talnoro.ghTester.project.core.ProjectListener;

public class DefaultFIXSchemas implements ProjectListener {
	
	public void projectEvent(ProjectEvent event) {
	}
}
