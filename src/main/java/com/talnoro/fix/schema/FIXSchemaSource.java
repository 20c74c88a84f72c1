/*
 * Builds a schema from a QuickFIX data dictionary found at the source URI, layered on a bundled
 * base schema. refreshSchema returns the stored schema when the source is not stale; otherwise
 * X_buildSchema copies the base schema's definitions, scalars and roots, loads the dictionary,
 * records it in a static map keyed by namespace, and has X_processDataDictionary turn each message
 * type into a definition plus a root. Repeating groups become pairs of definitions built by
 * X_createGroup, and plain fields become references to the #String type. The namespace serves as
 * both display name and target namespace.
 */
package com.talnoro.fix.schema;

import com.talnoro.a3.a3utils.NamespaceProvider;
import com.talnoro.config.Config;
import com.talnoro.fix.DataDictionaryUtils;
import com.talnoro.fix.nls.GHMessages;
import com.talnoro.schema.AbstractSchemaSource;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Scalar;
import com.talnoro.schema.Schema;
import com.talnoro.schema.SchemaElementFactory;
import com.talnoro.schema.SchemaSourceUtils;
import com.talnoro.schema.SchemaType;
import com.talnoro.schema.SchemaWarningHandler;
import com.talnoro.utils.GeneralUtils;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quickfix.DataDictionary;

/**
 * Schema source built from a QuickFIX data dictionary.
 */
public class FIXSchemaSource extends AbstractSchemaSource implements NamespaceProvider {
	/**
	 * Shared constant: FIXSchemaSourceTemplate.getSchemaType returns this same instance.
	 */
	public static final SchemaType SCHEMA_SOURCE_TYPE = new SchemaType("FIX Dictionary", GHMessages.FIXSchemaSource_schemaTypeDisplayName);
	
	private final String m_namespace;
	/**
	 * Shared by every instance and handed out live by getDictionaries; each build stores its
	 * dictionary under its namespace, replacing any earlier entry for that namespace.
	 */
	private static Map<String, DataDictionary> s_dictionaries = new HashMap<>();
	
	public FIXSchemaSource(String id, String namespace, URI uri) {
		super(id);
		m_namespace = namespace;
		setURI(uri);
	}
	
	public FIXSchemaSource(Config config) {
		super(config);
		// Falls back to the literal "unknown" when the config has no namespace entry.
		m_namespace = config.getString("namespace", "unknown"); 
		setDisplayName(m_namespace);
	}
	
	private URL getURL() {
		return GeneralUtils.getResourceURL("com.talnoro.fix", "com/talnoro/fix/schema/FixBase.gsc");
	}

	@Override
	public SchemaType getType() {
		return SCHEMA_SOURCE_TYPE;
	}

	@Override
	public String getDisplayName() {
		return m_namespace;
	}

	@Override
	public String getNamespace() {
		return m_namespace;
	}

	@Override
	public String convertMetaType(String metaInfo) {
		// Strips one leading '#', so "#String" becomes "String"; other values pass through
		// unchanged.
		if (metaInfo.startsWith("#")) return metaInfo.substring("#".length());
		return metaInfo;
	}
	
	public static Map<String, DataDictionary> getDictionaries() {
		return s_dictionaries;
	}

	@Override
	public Schema refreshSchema(SchemaWarningHandler monitor) throws Exception {
		// A source that is not stale first tries the stored schema by ID; only a missing one falls
		// through to a rebuild.
		if (!isStale()) {
			Schema cachedSchema = SchemaSourceUtils.loadSchema(getID());
			if (cachedSchema != null) {
				return cachedSchema;
			}
		}
		
		return X_buildAndCacheSchema(monitor);
	}
	
	private Schema  X_buildAndCacheSchema(SchemaWarningHandler monitor) throws Exception {
		List<String> warnings = new ArrayList<String>();

		Schema schema = X_buildSchema(warnings, monitor);
		// Fallback: an empty schema named after the source ID that still carries the warnings
		// list.
		if (schema == null) {
			schema = SchemaElementFactory.createSchema();
			schema.setWarnings(warnings);
			schema.setName(getID());
		}
		
		return schema;
	}

	private Schema X_buildSchema(List<String> warnings, SchemaWarningHandler monitor) throws Exception {
		// Base content comes from the bundled FixBase.gsc resource; if that does not load, the
		// schema holds only dictionary-derived content.
		Schema fixBase = SchemaSourceUtils.loadSchema(getURL());
		Schema fix = SchemaElementFactory.createSchema();
		
		if (fixBase != null) {
			for (Definition def : fixBase.getDefinitions().getChildrenRO()) {
				fix.getDefinitions().addChild(def);
			}
			
			for (Scalar child : fixBase.getScalars().getChildrenRO()) {
				fix.getScalars().addChild(child);
			}
			for (Root root : fixBase.getRoots().getChildrenRO()) {
				fix.getRoots().addChild(root);
			}
		}
		
		fix.setMetaType("fixSchema");
		fix.setName(getID());
		fix.setTargetNamespace(m_namespace);
		
		URI uri = getURI();
		monitor.subTask("Reading " + uri.getPath());
		// QuickFIX parses the dictionary from the URI string here; a load failure propagates as an
		// exception out of refreshSchema.
		DataDictionary dd = new DataDictionary(uri.toString());
		
		// Registered before message processing, so the map holds this dictionary even if
		// processing later throws.
		s_dictionaries.put(fix.getTargetNamespace(), dd);
		
		X_processDataDictionary(fix, dd, monitor);
		
		return fix;
	}
	
	private void X_processDataDictionary(Schema fixSchema, DataDictionary dd, SchemaWarningHandler handler) {
		Set<String> msgs = DataDictionaryUtils.getMessages(dd);
		// Each message type becomes a definition whose ID and name are the type code and whose
		// meta type is the dictionary's message name, e.g. code X named Foo gives ID X, name X,
		// meta type Foo.
		for (String msgType : msgs) {
			Definition def = SchemaElementFactory.createDefinition();
			def.setID(msgType);
			def.setMetaType(DataDictionaryUtils.getNameForMessageType(dd, msgType));
			def.setName(msgType);
			def.setMaxChild(-1);
			
			handler.subTask("Processing " + DataDictionaryUtils.getNameForMessageType(dd, msgType));
			Set<Integer> fields = DataDictionaryUtils.getFields(dd, msgType);
			for (int field : fields) {
				AssocDef assocDef = null;
				if (dd.isGroup(msgType, field)) {
					assocDef = X_createGroup(fixSchema, msgType, field, dd.getGroup(msgType, field), dd);				
				}
				else {
					assocDef = X_createScalar(msgType, field, dd);
				}
				def.addChild(assocDef);
			}
			X_createRootAndAddSignatureDefinition(fixSchema, def);
		}
	}

	/**
	 * Returns a reference to an outer definition for the group field, building that definition
	 * only once per msgType.field key. For msgType X and field 100 it creates outer definition
	 * X.100 named 100, holding one repeatable reference (min 0, max -1) to group definition
	 * G.X.100 with an empty name, which holds the group's fields in dictionary order.
	 */
	private AssocDef X_createGroup(Schema fixSchema, String msgType, int field, DataDictionary.GroupInfo group, DataDictionary dd) {
		DataDictionary groupDictionary = group.getDataDictionary();
		
		// The lookup key equals the ID set below, so a group already built for this message is
		// referenced again rather than rebuilt.
		Definition outerContainer = (Definition) fixSchema.getDefinitions().getChild(msgType + "." + field);
		
		if (outerContainer == null) {
			
			outerContainer = SchemaElementFactory.createDefinition();
			outerContainer.setID(msgType + "." + field);
			outerContainer.setMetaType(dd.getFieldName(field));
			outerContainer.setName(String.valueOf(field));
			outerContainer.setMaxChild(-1);
			
			Definition groupContainer = SchemaElementFactory.createDefinition();
			groupContainer.setID("G." + msgType + "." + field);
			groupContainer.setMetaType(dd.getFieldName(field));
			groupContainer.setName("");
			groupContainer.setMaxChild(-1);
			
			for (int innerField : groupDictionary.getOrderedFields()) {
				AssocDef assocDef = null;
				// Nested groups recurse with the same msgType, so their keys combine the message
				// with the inner field number, and their definitions are added before this group's
				// own.
				if (groupDictionary.isGroup(msgType, innerField)) {
					assocDef = X_createGroup(fixSchema, msgType, innerField, groupDictionary.getGroup(msgType, innerField), dd);				
				}
				else {
					assocDef = X_createScalar(msgType, innerField, dd);
				}
				groupContainer.addChild(assocDef);
			}
			
			fixSchema.getDefinitions().addChild(groupContainer);
			
			AssocDef assocDef = SchemaElementFactory.createAssocDef();
			assocDef.setMinOccurs(0);
			assocDef.setMaxOccurs(-1);
			assocDef.setDefaultOccurs(1);
			assocDef.setName(groupContainer.getName());
			assocDef.setNameFixed(true);
			assocDef.setID(groupContainer.getID());
			assocDef.setMetaType(groupContainer.getMetaType());
			
			outerContainer.addChild(assocDef);
			
			fixSchema.getDefinitions().addChild(outerContainer);
		}
		
		AssocDef assocDef = SchemaElementFactory.createAssocDef();
		// The returned reference points at the outer definition and is required only when the
		// dictionary marks the field required for this message.
		assocDef.setMinOccurs(dd.isRequiredField(msgType, field) ? 1 : 0);
		assocDef.setMaxOccurs(1);
		assocDef.setDefaultOccurs(1);
		assocDef.setName(outerContainer.getName());
		assocDef.setNameFixed(true);
		assocDef.setID(outerContainer.getID());
		assocDef.setMetaType(dd.getFieldName(field));

		return assocDef;
	}
	
	private AssocDef X_createScalar(String msgType, int field, DataDictionary dd) {
		AssocDef assocDef = SchemaElementFactory.createAssocDef();
		// Occurrences: minimum 1 if required, otherwise 0, and at most 1; the name is the field
		// number and the meta type is the field's dictionary name.
		assocDef.setMinOccurs(dd.isRequiredField(msgType, field) ? 1 : 0);
		assocDef.setMaxOccurs(1);
		assocDef.setDefaultOccurs(1);
		assocDef.setName(String.valueOf(field));
		assocDef.setNameFixed(true);
		assocDef.setID("#String");
		assocDef.setMetaType(dd.getFieldName(field));

		return assocDef;
	}
	
	/**
	 * Create a root for the given message and add the message definition
	 * to the schema.
	 */
	private void X_createRootAndAddSignatureDefinition(Schema schema, Definition message) {
		// Title joins meta type and name, e.g. meta type Foo and name X give "Foo (X)". The
		// message is added after its fields were processed, so group definitions it references
		// already precede it.
		Root root = SchemaElementFactory.createRoot(message.getID());
		schema.getDefinitions().addChild(message);
		
		root.setName(message.getName());
		root.setTitle(message.getMetaType() + " (" + message.getName() + ")");
		
		schema.getRoots().addChild(root);
	}
}
