/*
 * Names the two storage choices: file-based or in-memory.
 */
package com.talnoro.fix.transport;

public enum FIXStorageType {
	FILE,
	IN_MEMORY;
}
