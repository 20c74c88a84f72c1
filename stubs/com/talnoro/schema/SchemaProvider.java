// Stand-in for the host program's schema provider: keeps schema sources by ID and the schemas built from them.
package com.talnoro.schema;

import com.talnoro.a3.a3utils.NamespaceProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SchemaProvider {
	private final Map<String, SchemaSource> m_sources = new LinkedHashMap<String, SchemaSource>();
	private final Map<String, Schema> m_schemas = new LinkedHashMap<String, Schema>();

	/**
	 * Adds the source, replacing a source with the same ID and dropping that ID's built schema.
	 */
	public synchronized void addSource(SchemaSource source) {
		removeSchema(source.getID());
		m_sources.put(source.getID(), source);
	}

	/** Drops the source and its built schema. */
	public synchronized void removeSource(String id) {
		m_sources.remove(id);
		removeSchema(id);
	}

	/** Drops the built schema of the source, which is built again when next asked for. */
	public synchronized void removeSchema(String id) {
		m_schemas.remove(id);
		SchemaSourceUtils.cache(id, null);
	}

	public synchronized SchemaSource getSource(String id) {
		return m_sources.get(id);
	}

	/**
	 * The schema of the first source whose namespace equals the given one and, when type is not
	 * null, whose type has the same ID; null when there is none or its schema cannot be built.
	 */
	public synchronized Schema getSchemaByNamespace(String namespace, SchemaType type) {
		for (SchemaSource source : new ArrayList<SchemaSource>(m_sources.values())) {
			if (!(source instanceof NamespaceProvider)) {
				continue;
			}
			if (!Objects.equals(namespace, ((NamespaceProvider) source).getNamespace())) {
				continue;
			}
			if (type != null && (source.getType() == null || !Objects.equals(type.getID(), source.getType().getID()))) {
				continue;
			}
			return getSchema(source);
		}
		return null;
	}

	/**
	 * The schema with the given name: a built schema of that name, else the schema of the source
	 * with that ID; null when there is none.
	 */
	public synchronized Schema getSchemaByName(String name) {
		if (name == null) {
			return null;
		}
		for (Schema schema : m_schemas.values()) {
			if (name.equals(schema.getName())) {
				return schema;
			}
		}
		SchemaSource source = m_sources.get(name);
		return source == null ? null : getSchema(source);
	}

	private Schema getSchema(SchemaSource source) {
		Schema schema = m_schemas.get(source.getID());
		if (schema != null) {
			return schema;
		}
		try {
			// Progress messages are not shown anywhere here.
			schema = source.refreshSchema(task -> { });
		} catch (Exception e) {
			Logger.getLogger(SchemaProvider.class.getName()).log(Level.WARNING, "Could not build the schema of source " + source.getID(), e);
			return null;
		}
		if (schema != null) {
			m_schemas.put(source.getID(), schema);
			SchemaSourceUtils.cache(source.getID(), schema);
		}
		return schema;
	}
}
