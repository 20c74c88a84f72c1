// Stand-in for the host program's schema child container: an ordered list of elements found by ID.
package com.talnoro.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * The children of a schema (definitions, scalars or roots), in the order they were added.
 */
public class SchemaChildren<T> {
	private final List<T> m_children = new ArrayList<T>();
	private final Function<T, String> m_idOf;

	SchemaChildren(Function<T, String> idOf) {
		m_idOf = idOf;
	}

	public Iterable<T> getChildrenRO() {
		return Collections.unmodifiableList(m_children);
	}

	public void addChild(T child) {
		m_children.add(child);
	}

	/**
	 * The first child with the given ID, or null when there is none.
	 */
	public T getChild(String id) {
		for (T child : m_children) {
			if (Objects.equals(m_idOf.apply(child), id)) {
				return child;
			}
		}
		return null;
	}
}
