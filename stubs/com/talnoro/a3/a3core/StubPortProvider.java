// Stand-in for the host program's stub port provider interface: only the members this plug-in implements.
package com.talnoro.a3.a3core;

/**
 * A transport that can tell which port a stub of it should listen on.
 */
public interface StubPortProvider {

	Port getDesiredStubPort();
}
