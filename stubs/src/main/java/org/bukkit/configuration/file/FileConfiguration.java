// Stand-in (stubs/) for a configuration read from and saved to a YAML file with snakeyaml. Not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	public static class Options {
		private boolean copyDefaults = false;

		/** Whether defaults are copied into the file; never set by the plugin. */
		public boolean copyDefaults() {
			return copyDefaults;
		}
	}

	private final Options options = new Options();

	private FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		super(values, defaults);
	}

	/** The file's values (none if it is missing) over the given defaults. */
	public static FileConfiguration load(File file, InputStream defaults) throws IOException {
		Map<String, Object> values = null;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				values = read(in);
			}
		}
		return new FileConfiguration(values == null ? new LinkedHashMap<String, Object>() : values, defaults == null ? null : read(defaults));
	}

	private static Map<String, Object> read(InputStream in) {
		return new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	public Options options() {
		return options;
	}

	public void save(File file) throws IOException {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(o).dump(values).getBytes(StandardCharsets.UTF_8));
	}
}
