package com.talnoro.fix.transport;

import quickfix.Message;

/**
 * A set of utilities for working with FIX messages.
 *
 */
public class FIXUtils {

    private static final char SOH_FIELD_SEPARATOR_CHAR = '\u0001';

    /**
     * Hide Class Constructor
     */
    private FIXUtils() {
    }

    /**
     * Converts a FIX message to a human readable string format substituting the
     * '&circ;' (caret) character for the usual SOH field separator character.
     *
     * @param message
     *            the message to be converted to a string
     *
     * @return a human readable string format for the message
     */
    public static String toString(Message message) {
        return message.toString().replace(SOH_FIELD_SEPARATOR_CHAR, '\u005E');
    }
}
