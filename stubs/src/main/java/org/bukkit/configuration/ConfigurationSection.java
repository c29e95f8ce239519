// Stand-in (stubs/) for a section of a YAML configuration: values by dotted path, keys in file order, and
// the same section of the defaults to fall back on. Not the real API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> values;
	protected final Map<String, Object> defaults;

	public ConfigurationSection(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/** The keys of this section as set; only the top level is supported. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>((values != null ? values : defaults).keySet());
	}

	@SuppressWarnings("unchecked")
	private static Object find(Map<String, Object> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) return null;
			value = ((Map<String, Object>) value).get(key);
		}
		return value;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	/** Set in the file itself, not only in the defaults. */
	public boolean isSet(String path) {
		return find(values, path) != null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object o : (List<?>) get(path)) list.add(String.valueOf(o));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = find(values, path), fallback = find(defaults, path);
		if (!(value instanceof Map) && !(value == null && fallback instanceof Map)) return null;
		return new ConfigurationSection((Map<String, Object>) value, fallback instanceof Map ? (Map<String, Object>) fallback : null);
	}
}
