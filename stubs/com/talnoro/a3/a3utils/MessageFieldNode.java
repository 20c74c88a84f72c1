// Stand-in for the host program's message field node: a plain tree node holding a field's values and children.
package com.talnoro.a3.a3utils;

import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.type.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFieldNode {
	private String m_name;
	private String m_metaType;
	private String m_expression;
	private Object m_value;
	private Type m_type;
	private Type m_coreType;
	private FieldExpanderProperties m_properties;
	private final List<MessageFieldNode> m_children = new ArrayList<MessageFieldNode>();

	/** A new empty node. */
	public MessageFieldNode createNewNode() {
		return new MessageFieldNode();
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getMetaType() {
		return m_metaType;
	}

	public void setMetaType(String metaType) {
		m_metaType = metaType;
	}

	public String getExpression() {
		return m_expression;
	}

	/**
	 * The value when useGetValue is true and a value is set, else the expression.
	 */
	public String getExpression(boolean useGetValue) {
		if (useGetValue && m_value != null) {
			return String.valueOf(m_value);
		}
		return m_expression;
	}

	public void setExpression(String expression, Type type) {
		m_expression = expression;
		m_type = type;
	}

	public Object getValue() {
		return m_value;
	}

	public void setValue(String value, Type type) {
		m_value = value;
		m_type = type;
	}

	public Type getType() {
		return m_type;
	}

	public void setCoreType(Type coreType) {
		m_coreType = coreType;
	}

	public FieldExpanderProperties getFieldExpanderProperties() {
		return m_properties;
	}

	public void setFieldExpanderProperties(FieldExpanderProperties properties) {
		m_properties = properties;
	}

	public void addChild(MessageFieldNode child) {
		m_children.add(child);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public MessageFieldNode getChild(int index) {
		return m_children.get(index);
	}

	public List<MessageFieldNode> getChildren() {
		return Collections.unmodifiableList(m_children);
	}

	/** True when the node's type or core type is a message type. */
	public boolean isMessage() {
		return (m_type != null && m_type.isMessage()) || (m_coreType != null && m_coreType.isMessage());
	}
}
