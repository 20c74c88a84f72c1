// Stand-in for the host program's recording page contribution: only the members this plug-in implements.
package com.talnoro.ghTester.recordingstudio.providers;

import com.talnoro.ghTester.architectureschool.model.InfrastructureComponentEditor;

import java.awt.Component;

public interface RecordingStudioPageContibution {

	Component getComponent(InfrastructureComponentEditor editor);

	void applyChanges();
}
