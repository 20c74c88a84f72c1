// Stand-in for the host program's namespace interface: only the member this plug-in implements.
package com.talnoro.a3.a3utils;

public interface NamespaceProvider {
	String getNamespace();
}
