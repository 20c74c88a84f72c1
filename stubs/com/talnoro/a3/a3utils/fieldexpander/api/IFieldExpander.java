// Stand-in for the host program's field expander interface: only a return type for this plug-in.
package com.talnoro.a3.a3utils.fieldexpander.api;

public interface IFieldExpander {
}
