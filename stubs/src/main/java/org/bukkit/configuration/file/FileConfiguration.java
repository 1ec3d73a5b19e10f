// Stand-in for Bukkit's FileConfiguration: flat keys, written as UTF-8 YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private String header;

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path, int def) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public String getString(String path, String def) {
		Object value = values.get(path);
		return value != null ? value.toString() : def;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if(values.get(path) instanceof List) {
			for(Object value : (List<?>) values.get(path)) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	// The stand-in keeps its options (copyDefaults, header) on the configuration itself.
	public FileConfiguration options() {
		return this;
	}

	// Copies each default whose key the configuration lacks into it.
	public FileConfiguration copyDefaults(boolean value) {
		if(value) {
			defaults.forEach(values::putIfAbsent);
		}
		return this;
	}

	// A comment written at the top of the file on save.
	public FileConfiguration header(String value) {
		header = value;
		return this;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(values);
		Files.writeString(file.toPath(), header == null ? text : "# " + header + "\n" + text);
	}
}
