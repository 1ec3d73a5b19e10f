// Stand-in for Bukkit's YamlConfiguration: loads a flat YAML file; a missing or empty one gives an
// empty configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			try {
				Map<String, Object> values = new Yaml().load(Files.readString(file.toPath()));
				if(values != null) {
					config.values = values;
				}
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
