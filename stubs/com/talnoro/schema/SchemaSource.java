// Stand-in for the host program's schema source interface: the members the schema provider stand-in needs.
package com.talnoro.schema;

/**
 * A source that builds a schema. The schema provider keeps sources by ID and builds their schemas.
 */
public interface SchemaSource {
	String getID();

	SchemaType getType();

	Schema refreshSchema(SchemaWarningHandler handler) throws Exception;
}
