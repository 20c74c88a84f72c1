// Stand-in for the host program's message-ID decorator: only the member this plug-in calls.
package com.talnoro.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Prefixes the texts of a messages class with their message IDs.
 */
public class GHMessageIdDecorator {

	private GHMessageIdDecorator() {
	}

	/**
	 * For each public static String field of messagesClass whose name is a key of the bundle
	 * idBundleName, puts the bundle's ID in front of the field's text ("ID: text"). Does nothing
	 * when the bundle is absent.
	 */
	public static void decorate(String idBundleName, Class<?> messagesClass) {
		ResourceBundle ids;
		try {
			ids = ResourceBundle.getBundle(idBundleName, java.util.Locale.getDefault(), messagesClass.getClassLoader());
		} catch (MissingResourceException e) {
			return;
		}
		for (Field field : messagesClass.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (field.getType() == String.class && Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)
					&& !Modifier.isFinal(modifiers) && ids.containsKey(field.getName())) {
				try {
					Object text = field.get(null);
					field.set(null, ids.getString(field.getName()) + ": " + text);
				} catch (IllegalAccessException e) {
					// left undecorated
				}
			}
		}
	}
}
