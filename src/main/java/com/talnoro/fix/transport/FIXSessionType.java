/*
 * Lists the two roles a FIX session can take: initiator or acceptor.
 */
package com.talnoro.fix.transport;

public enum FIXSessionType {
    INITIATOR, ACCEPTOR;
}
