// Stand-in for the host program's transport settings type: a type with no abstract methods.
package com.talnoro.a3.a3core;

/**
 * Settings of a transport for one feature; shown to the user through toString().
 */
public interface TransportSettings {
}
