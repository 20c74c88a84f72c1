// Stand-in for the host program's schema loading helpers (no schema file format here: loadSchema(URL) answers null).
package com.talnoro.schema;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * There is no schema file format in this stand-in: loadSchema(URL) answers null for every URL (null
 * included), and loadSchema(String) answers only what the schema provider stand-in has cached for the ID.
 */
public class SchemaSourceUtils {
	private static final Map<String, Schema> s_cache = new HashMap<String, Schema>();

	/**
	 * The cached schema for the source ID, or null when nothing is cached.
	 */
	public static synchronized Schema loadSchema(String id) {
		return s_cache.get(id);
	}

	/**
	 * Null: there is no schema file format to read here, and a null URL has nothing to load.
	 */
	public static Schema loadSchema(URL url) {
		return null;
	}

	/** Stores (or, for a null schema, drops) the cached schema of a source; used by SchemaProvider. */
	static synchronized void cache(String id, Schema schema) {
		if (schema == null) {
			s_cache.remove(id);
		} else {
			s_cache.put(id, schema);
		}
	}
}
