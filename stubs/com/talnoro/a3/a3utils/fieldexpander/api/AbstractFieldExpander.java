// Stand-in for the host program's field expander base: properties, results and building nodes from a schema.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.schema.AssocDef;
import com.talnoro.schema.Definition;
import com.talnoro.schema.Root;
import com.talnoro.schema.Schema;
import com.talnoro.type.NativeTypes;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractFieldExpander implements IFieldExpander {

	/**
	 * The outcome of a collapse: whether it succeeded and the collapsed text.
	 */
	public static class Result {
		private final boolean m_success;
		private final String m_value;

		private Result(boolean success, String value) {
			m_success = success;
			m_value = value;
		}

		public boolean isSuccess() {
			return m_success;
		}

		public String getValue() {
			return m_value;
		}
	}

	private final FieldExpanderProperties m_properties;

	protected AbstractFieldExpander(FieldExpanderProperties properties) {
		m_properties = properties;
	}

	public FieldExpanderProperties getProperties() {
		return m_properties;
	}

	protected abstract Result collapse(MessageFieldNode node, CollapseSettings settings);

	protected Result fail() {
		return new Result(false, null);
	}

	protected Result success(String value) {
		return new Result(true, value);
	}

	/**
	 * Adds to parent a message node built from the definition of the root (the definition whose ID
	 * is the root's ID): one child per association, named and typed by it. An association whose ID
	 * names a definition of the schema becomes a message node built from that definition; any other
	 * becomes a string field. Nothing is added when the root or its definition is missing.
	 */
	protected void addChild(MessageFieldNode parent, Schema schema, Root root, Object nodeSettings, Object contextInfo) {
		if (root == null) {
			return;
		}
		Definition definition = schema.getDefinitions().getChild(root.getID());
		if (definition == null) {
			return;
		}
		MessageFieldNode child = parent.createNewNode();
		child.setName(root.getName());
		child.setMetaType(definition.getMetaType());
		Set<String> path = new HashSet<String>();
		path.add(definition.getID());
		X_addAssocs(child, schema, definition, path);
		parent.addChild(child);
	}

	private void X_addAssocs(MessageFieldNode node, Schema schema, Definition definition, Set<String> path) {
		node.setExpression(null, NativeTypes.MESSAGE.getInstance());
		for (AssocDef assoc : definition.getChildren()) {
			MessageFieldNode child = node.createNewNode();
			child.setName(assoc.getName());
			child.setMetaType(assoc.getMetaType());
			Definition nested = assoc.getID() == null ? null : schema.getDefinitions().getChild(assoc.getID());
			// A definition already on the path is not entered again, so a cycle cannot recurse forever.
			if (nested != null && path.add(nested.getID())) {
				X_addAssocs(child, schema, nested, path);
				path.remove(nested.getID());
			} else {
				child.setExpression(null, NativeTypes.STRING.getInstance());
			}
			node.addChild(child);
		}
	}
}
