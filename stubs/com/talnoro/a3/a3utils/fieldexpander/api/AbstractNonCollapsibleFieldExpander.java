// Stand-in for the host program's field expander base with the host's expand and collapse entry points.
package com.talnoro.a3.a3utils.fieldexpander.api;

import com.talnoro.a3.a3utils.MessageFieldNode;

public abstract class AbstractNonCollapsibleFieldExpander extends AbstractFieldExpander {

	public AbstractNonCollapsibleFieldExpander(FieldExpanderProperties properties) {
		super(properties);
	}

	protected abstract void doExpandField(MessageFieldNode node, ExpandSettings settings) throws Exception;

	/** The host's entry point for expanding a field node. */
	public void expandField(MessageFieldNode node, ExpandSettings settings) throws Exception {
		doExpandField(node, settings);
	}

	/** The host's entry point for collapsing a field node. */
	public Result collapseField(MessageFieldNode node, CollapseSettings settings) {
		return collapse(node, settings);
	}
}
