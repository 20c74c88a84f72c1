// Stand-in for the host program's tag-resolving config: only the members this plug-in calls (the Config interface).
package com.talnoro.ghTester.gui;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.ghTester.project.ProjectTagDataStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A config whose values are read through the project's tag data store: each %%NAME%% reference in a
 * value is replaced by the tag's value (unknown tags are left as written). Values and children are
 * held in the config. After {@link #dispose()} (of this config or of the config it was reached
 * from), reads give null or the fallback and writes are ignored.
 */
@SuppressWarnings("rawtypes")
public class TagDataStoreConfig implements Config {

	private static final Pattern TAG_REFERENCE = Pattern.compile("%%([^%]+)%%"); //$NON-NLS-1$

	private final ProjectTagDataStore m_store;
	private final Config m_values;
	private final TagDataStoreConfig m_root;
	private boolean m_disposed;

	public TagDataStoreConfig(ProjectTagDataStore store) {
		m_store = store;
		m_values = new SimpleXMLConfig();
		m_root = this;
	}

	private TagDataStoreConfig(TagDataStoreConfig root, Config values) {
		m_store = root.m_store;
		m_values = values;
		m_root = root;
	}

	/** Ends the access through the tag data store. */
	public void dispose() {
		m_root.m_disposed = true;
	}

	private boolean isDisposed() {
		return m_root.m_disposed;
	}

	private String resolve(String value) {
		if (value == null || m_store == null) {
			return value;
		}
		Matcher matcher = TAG_REFERENCE.matcher(value);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String tagValue = m_store.getValue(matcher.group(1));
			matcher.appendReplacement(result, Matcher.quoteReplacement(tagValue != null ? tagValue : matcher.group()));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	@Override
	public String getString(String key) {
		if (isDisposed()) {
			return null;
		}
		return resolve(m_values.getString(key));
	}

	@Override
	public String getString(String key, String fallback) {
		String value = getString(key);
		return value != null ? value : fallback;
	}

	@Override
	public boolean getBoolean(String key, boolean fallback) {
		String value = getString(key);
		return value != null ? Boolean.parseBoolean(value.trim()) : fallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Enum getEnum(Class enumClass, String key, Enum fallback) {
		String value = getString(key);
		if (value == null) {
			return fallback;
		}
		try {
			return Enum.valueOf(enumClass, value.trim());
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	@Override
	public Config getChild(String name) {
		if (isDisposed()) {
			return null;
		}
		Config child = m_values.getChild(name);
		return child != null ? new TagDataStoreConfig(m_root, child) : null;
	}

	@Override
	public Config createNew(String name) {
		return new TagDataStoreConfig(m_root, m_values.createNew(name));
	}

	@Override
	public void addChild(Config child) {
		if (isDisposed()) {
			return;
		}
		m_values.addChild(child instanceof TagDataStoreConfig ? ((TagDataStoreConfig) child).m_values : child);
	}

	@Override
	public void setName(String name) {
		if (!isDisposed()) {
			m_values.setName(name);
		}
	}

	@Override
	public String getName() {
		return isDisposed() ? null : m_values.getName();
	}

	@Override
	public void set(String key, String value) {
		if (!isDisposed()) {
			m_values.set(key, value);
		}
	}

	@Override
	public void set(String key, boolean value) {
		if (!isDisposed()) {
			m_values.set(key, value);
		}
	}

	@Override
	public void set(String key, Enum value) {
		if (!isDisposed()) {
			m_values.set(key, value);
		}
	}

	/** Copies the values as written (tag references unresolved) and the children. */
	@Override
	public void copyTo(Config target) {
		if (!isDisposed()) {
			m_values.copyTo(target);
		}
	}

	@Override
	public void clear() {
		if (!isDisposed()) {
			m_values.clear();
		}
	}
}
