// Stand-in for the host program's XML-backed configuration: only the members this plug-in calls.
package com.talnoro.config;

import com.talnoro.utils.throwable.GHException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A config held in memory: a name, string values and ordered child configs. load reads an
 * XML element: element name = config name, attributes = values, child elements = child configs.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleXMLConfig implements Config {

	private String m_name;
	private final Map<String, String> m_values = new LinkedHashMap<String, String>();
	private final List<Config> m_children = new ArrayList<Config>();

	public SimpleXMLConfig() {
	}

	private SimpleXMLConfig(String name) {
		m_name = name;
	}

	@Override
	public String getString(String key) {
		return m_values.get(key);
	}

	@Override
	public String getString(String key, String fallback) {
		String value = m_values.get(key);
		return value == null ? fallback : value;
	}

	@Override
	public boolean getBoolean(String key, boolean fallback) {
		String value = m_values.get(key);
		if ("true".equalsIgnoreCase(value)) {
			return true;
		} else if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		return fallback;
	}

	@Override
	public Enum getEnum(Class enumClass, String key, Enum fallback) {
		String value = m_values.get(key);
		if (value == null) {
			return fallback;
		}
		try {
			return Enum.valueOf(enumClass, value);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	@Override
	public Config getChild(String name) {
		for (Config child : m_children) {
			if (name == null ? child.getName() == null : name.equals(child.getName())) {
				return child;
			}
		}
		return null;
	}

	@Override
	public Config createNew(String name) {
		return new SimpleXMLConfig(name);
	}

	@Override
	public void addChild(Config child) {
		m_children.add(child);
	}

	@Override
	public void setName(String name) {
		m_name = name;
	}

	@Override
	public String getName() {
		return m_name;
	}

	/** @return the child configs, in order (read-only) */
	public List<Config> getChildren() {
		return Collections.unmodifiableList(m_children);
	}

	@Override
	public void set(String key, String value) {
		if (value == null) {
			m_values.remove(key);
		} else {
			m_values.put(key, value);
		}
	}

	@Override
	public void set(String key, boolean value) {
		m_values.put(key, String.valueOf(value));
	}

	@Override
	public void set(String key, Enum value) {
		set(key, value == null ? null : value.name());
	}

	@Override
	public void copyTo(Config target) {
		if (target == this) {
			return;
		}
		target.clear();
		target.setName(m_name);
		for (Map.Entry<String, String> entry : m_values.entrySet()) {
			target.set(entry.getKey(), entry.getValue());
		}
		for (Config child : m_children) {
			Config copy = target.createNew(child.getName());
			child.copyTo(copy);
			target.addChild(copy);
		}
	}

	@Override
	public void clear() {
		m_values.clear();
		m_children.clear();
	}

	/**
	 * Replaces this config by the one in the given XML element text.
	 *
	 * @throws GHException when the text is not well-formed XML
	 */
	public void load(String xmlText) throws GHException {
		if (xmlText == null) {
			throw new GHException("No XML to load");
		}
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			root = builder.parse(new InputSource(new StringReader(xmlText))).getDocumentElement();
		} catch (Exception e) {
			throw new GHException("Failed to load config XML: " + e.getMessage(), e);
		}
		clear();
		fill(this, root);
	}

	private static void fill(Config config, Element element) {
		config.setName(element.getTagName());
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			config.set(attribute.getNodeName(), attribute.getNodeValue());
		}
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				Element childElement = (Element) nodes.item(i);
				Config child = config.createNew(childElement.getTagName());
				fill(child, childElement);
				config.addChild(child);
			}
		}
	}

	/** @return this config as XML element text */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("<").append(m_name == null ? "config" : m_name);
		for (Map.Entry<String, String> entry : m_values.entrySet()) {
			sb.append(' ').append(entry.getKey()).append("=\"").append(escape(entry.getValue())).append('"');
		}
		if (m_children.isEmpty()) {
			return sb.append("/>").toString();
		}
		sb.append('>');
		for (Config child : m_children) {
			sb.append(child);
		}
		return sb.append("</").append(m_name == null ? "config" : m_name).append('>').toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
