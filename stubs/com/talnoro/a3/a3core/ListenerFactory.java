// Stand-in for the host program's listener factory: a parameter type only.
package com.talnoro.a3.a3core;

public interface ListenerFactory {
}
