package com.talnoro.fix;

import com.talnoro.a3.a3core.AbstractMessageFormatter;

/**
 * Message formatter for FIX messages.
 */
public class FIXDynamicFormatter extends AbstractMessageFormatter {
	/**
	 * Compiled type of this formatter, also used as its ID.
	 */
	public static final String FIX_COMPILE_TYPE = "com.talnoro.FIX";

	@Override
	public String getCompiledType() {
		return FIX_COMPILE_TYPE;
	}

	@Override
	public String getDescription() {
		return "FIX";
	}

	@Override
	public String getID() {
		// Returns the same constant as getCompiledType, so changing FIX_COMPILE_TYPE changes both
		// the ID and the compiled type.
		return FIX_COMPILE_TYPE;
	}
	
}
