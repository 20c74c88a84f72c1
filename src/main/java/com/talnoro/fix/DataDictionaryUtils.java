package com.talnoro.fix;

import quickfix.DataDictionary;

public class DataDictionaryUtils {
	/**
	 * Uses the application dictionary only when it defines msgType. Any other type, including an
	 * unknown one, falls back to the session dictionary.
	 */
	public static DataDictionary dictionaryForMessageType(DataDictionaryProvider ddProvider, String msgType) {
		if (ddProvider.getApplicationDictionary().isMsgType(msgType)) {
			return ddProvider.getApplicationDictionary();
		}
		
		return ddProvider.getSessionDictionary();
	}

}
