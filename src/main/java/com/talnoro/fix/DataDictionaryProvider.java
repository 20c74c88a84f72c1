package com.talnoro.fix;

import quickfix.DataDictionary;

/**
 * Supplies the two dictionaries used for FIX messages: the session-level one and the
 * application-level one.
 */
public interface DataDictionaryProvider {
	/**
	 * Retrieve the session data dictionary
	 */
	DataDictionary getSessionDictionary();

	/**
	 * Retrieve the application data dictionary.
	 */
	DataDictionary getApplicationDictionary();
}
