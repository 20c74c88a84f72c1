// Stand-in for the host program's value type: only the members this plug-in calls.
package com.talnoro.type;

import com.talnoro.a3.a3core.DefaultMessage;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A value type: knows its type code and turns text into a value of the type.
 */
public class Type {

	/** Date-time layouts accepted by valueOf for DATETIME, tried in order. */
	private static final String[] DATE_PATTERNS = {
		"yyyyMMdd-HH:mm:ss.SSS", "yyyyMMdd-HH:mm:ss",
		"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

	private final NativeTypes m_nativeType;

	Type(NativeTypes nativeType) {
		m_nativeType = nativeType;
	}

	public boolean isMessage() {
		return m_nativeType == NativeTypes.MESSAGE;
	}

	/** @return the type code (as NativeTypes.getType()) */
	public int getType() {
		return m_nativeType.getType();
	}

	/**
	 * @return the value for text: the text itself for STRING, a Date for DATETIME (UTC), an empty
	 *         message for MESSAGE; null for null text
	 * @throws ParseException when the text is not a date-time of a known layout
	 */
	public Object valueOf(String text) throws ParseException {
		if (text == null) {
			return null;
		}
		switch (m_nativeType) {
		case DATETIME:
			return parseDate(text.trim());
		case MESSAGE:
			return new DefaultMessage();
		default:
			return text;
		}
	}

	private static Date parseDate(String text) throws ParseException {
		for (String pattern : DATE_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
		}
		throw new ParseException("Not a date-time: " + text, 0);
	}

	@Override
	public String toString() {
		return m_nativeType.name();
	}
}
