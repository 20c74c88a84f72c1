package com.talnoro.fix;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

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

	/**
	 * The message types the dictionary defines.
	 */
	public static Set<String> getMessages(DataDictionary dd) {
		Set<String> messages = X_readField(dd, "messages");
		return Collections.unmodifiableSet(messages);
	}

	/**
	 * The tags of the fields the dictionary lists for msgType (empty for an unknown type).
	 */
	public static Set<Integer> getFields(DataDictionary dd, String msgType) {
		Map<String, Set<Integer>> messageFields = X_readField(dd, "messageFields");
		Set<Integer> fields = messageFields.get(msgType);
		return fields == null ? Collections.<Integer>emptySet() : Collections.unmodifiableSet(fields);
	}

	/**
	 * The name of a message type, such as NewOrderSingle for D; null when the dictionary has none.
	 */
	public static String getNameForMessageType(DataDictionary dd, String msgType) {
		Map<String, String> messageTypeForName = X_readField(dd, "messageTypeForName");
		for (Map.Entry<String, String> entry : messageTypeForName.entrySet()) {
			if (entry.getValue().equals(msgType)) {
				return entry.getKey();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T> T X_readField(DataDictionary dd, String name) {
		try {
			Field field = DataDictionary.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(dd);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("QuickFIX/J DataDictionary has no field " + name, e);
		}
	}
}
