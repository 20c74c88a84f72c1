// Stand-in for the host program's security context: a parameter type only.
package com.talnoro.a3.a3core;

/**
 * Security settings passed along with a monitor request.
 */
public interface SecurityContext {
}
