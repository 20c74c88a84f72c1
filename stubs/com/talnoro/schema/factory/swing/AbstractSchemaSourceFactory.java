// Stand-in for the host program's schema source factory base class: the plug-in implements every method.
package com.talnoro.schema.factory.swing;

/**
 * Base of the schema source factories that plug-ins supply; the methods are those of
 * SchemaSourceFactory.
 */
public abstract class AbstractSchemaSourceFactory implements SchemaSourceFactory {
}
