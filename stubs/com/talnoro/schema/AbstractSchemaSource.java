// Stand-in for the host program's base schema source: holds the ID, location and display name.
package com.talnoro.schema;

import com.talnoro.config.Config;

import java.net.URI;
import java.net.URISyntaxException;

public abstract class AbstractSchemaSource implements SchemaSource {
	/** Config key of the source ID, as the schema source panel stand-in saves it. */
	private static final String ID_KEY = "id";
	/** Config key of the location text, as the schema source panel stand-in saves it. */
	private static final String LOCATION_KEY = "location";

	private final String m_id;
	private URI m_uri;
	private String m_displayName;

	public AbstractSchemaSource(String id) {
		m_id = id;
	}

	/**
	 * Reads the ID and the location from the config. The location becomes a path-only URI, so its
	 * toString() gives the location text back (characters illegal in a URI, such as spaces, are
	 * quoted).
	 */
	public AbstractSchemaSource(Config config) {
		m_id = config.getString(ID_KEY);
		String location = config.getString(LOCATION_KEY);
		if (location != null && !location.isEmpty()) {
			try {
				m_uri = new URI(null, null, location, null);
			} catch (URISyntaxException e) {
				throw new IllegalArgumentException("Invalid schema location: " + location, e);
			}
		}
	}

	public void setURI(URI uri) {
		m_uri = uri;
	}

	public URI getURI() {
		return m_uri;
	}

	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	@Override
	public String getID() {
		return m_id;
	}

	/**
	 * This stand-in tracks no changes, so a source is always stale and its schema is always rebuilt.
	 */
	public boolean isStale() {
		return true;
	}

	@Override
	public abstract SchemaType getType();

	public abstract String convertMetaType(String metaInfo);

	@Override
	public abstract Schema refreshSchema(SchemaWarningHandler handler) throws Exception;
}
