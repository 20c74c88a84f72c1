// Stand-in for the host program's schema location renderer: only a parameter type for this plug-in.
package com.talnoro.schema.factory;

public interface SchemaSourceLocationRenderer {
}
