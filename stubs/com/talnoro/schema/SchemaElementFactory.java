// Stand-in for the host program's schema element factory: creates empty schema elements.
package com.talnoro.schema;

public class SchemaElementFactory {

	public static Schema createSchema() {
		return new Schema();
	}

	public static Definition createDefinition() {
		return new Definition();
	}

	public static AssocDef createAssocDef() {
		return new AssocDef();
	}

	public static Root createRoot(String id) {
		return new Root(id);
	}
}
