// Stand-in for the host program's monitor definition type: used only as a return type here.
package com.talnoro.ghTester.recordingstudio.model;

public interface IMonitorDefinition {
}
