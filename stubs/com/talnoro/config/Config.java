// Stand-in for the host program's configuration interface: only the members this plug-in calls.
package com.talnoro.config;

/**
 * A named node holding string values and an ordered list of child configs.
 */
@SuppressWarnings("rawtypes")
public interface Config {

	/** @return the value stored under key, or null when absent */
	String getString(String key);

	/** @return the value stored under key, or fallback when absent */
	String getString(String key, String fallback);

	/** @return the stored value read as a boolean, or fallback when absent */
	boolean getBoolean(String key, boolean fallback);

	/** @return the constant of enumClass named by the stored value, or fallback when absent */
	Enum getEnum(Class enumClass, String key, Enum fallback);

	/** @return the first child config with the given name, or null */
	Config getChild(String name);

	/** @return a new detached config with the given name, to be attached with addChild */
	Config createNew(String name);

	void addChild(Config child);

	void setName(String name);

	String getName();

	/** Stores value under key; a null value removes the key. */
	void set(String key, String value);

	void set(String key, boolean value);

	/** Stores the constant's name under key; a null value removes the key. */
	void set(String key, Enum value);

	/** Replaces target's name, values and children by deep copies of this config's. */
	void copyTo(Config target);

	/** Removes all values and children. */
	void clear();
}
