// Stand-in for the host program's access to its one shared schema provider.
package com.talnoro.schema;

public class StaticSchemaProvider {
	private static SchemaProvider s_provider = new SchemaProvider();

	public static synchronized SchemaProvider getSchemaProvider() {
		return s_provider;
	}

	/** Installs another shared provider (for tests). */
	public static synchronized void setSchemaProvider(SchemaProvider provider) {
		s_provider = provider;
	}
}
