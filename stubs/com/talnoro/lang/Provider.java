// Stand-in for the host program's value provider interface.
package com.talnoro.lang;

/**
 * Supplies a value.
 */
public interface Provider<T> {

	T get();
}
