// Stand-in for the host program's project: getApplicationModel, plus the small model the other stand-ins fill.
package com.talnoro.ghTester.project.core;

import com.talnoro.config.Config;
import com.talnoro.ghTester.applicationmodel.IApplicationItem;
import com.talnoro.ghTester.component.model.MessagingOperationDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A project: its application model (items by ID, bindings of logical items to physical items,
 * operations) and its tags. The project itself serves as the application model.
 */
public class Project {

	/** An application model item: a physical transport (with its config) or a logical resource (with its name). */
	public static final class Item implements IApplicationItem {

		private final String m_id;
		private final String m_type;
		private final String m_name;
		private final Config m_config;
		private final String m_description;

		Item(String id, String type, String name, Config config, String description) {
			m_id = id;
			m_type = type;
			m_name = name;
			m_config = config;
			m_description = description;
		}

		public String getID() {
			return m_id;
		}

		@Override
		public String getType() {
			return m_type;
		}

		/** The name; may be null. */
		public String getName() {
			return m_name;
		}

		/** The config; may be null. */
		public Config getConfig() {
			return m_config;
		}

		/** The description; may be null. */
		public String getDescription() {
			return m_description;
		}
	}

	private final Map<String, Item> m_items = new LinkedHashMap<String, Item>();
	private final Map<String, String> m_bindings = new LinkedHashMap<String, String>();
	private final List<MessagingOperationDefinition> m_operations = new ArrayList<MessagingOperationDefinition>();
	private final Map<String, String> m_tags = new HashMap<String, String>();

	/** The application model of this project: the project itself. */
	public Object getApplicationModel() {
		return this;
	}

	/** Adds an item with a new ID and returns the ID. */
	public String addItem(String type, String name, Config config, String description) {
		String id = UUID.randomUUID().toString();
		m_items.put(id, new Item(id, type, name, config, description));
		return id;
	}

	/** The item with the ID, or null. */
	public Item getItem(String id) {
		return m_items.get(id);
	}

	/** The items in the order they were added. */
	public List<Item> getItems() {
		return new ArrayList<Item>(m_items.values());
	}

	/** Binds the logical item to the physical item, replacing an earlier binding. */
	public void addBinding(String logicalId, String physicalId) {
		m_bindings.put(logicalId, physicalId);
	}

	/** The physical item bound to the logical item, or null. */
	public Item getPhysicalItem(String logicalId) {
		String physicalId = m_bindings.get(logicalId);
		return physicalId != null ? m_items.get(physicalId) : null;
	}

	public void addOperation(MessagingOperationDefinition operation) {
		m_operations.add(operation);
	}

	/** The operations in the order they were added. */
	public List<MessagingOperationDefinition> getOperations() {
		return new ArrayList<MessagingOperationDefinition>(m_operations);
	}

	/** The project's tags by name (live map). */
	public Map<String, String> getTags() {
		return m_tags;
	}
}
