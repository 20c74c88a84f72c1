// Stand-in for the host program's project event: used only as a parameter type here.
package com.talnoro.ghTester.project.core;

public class ProjectEvent {
}
