package com.MelmeLin.CleanChat.Utilities;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// A YAML file of the plugin's own, in a folder under its data folder ("" for the data folder itself).
public class ConfigManager {

	private JavaPlugin plugin;
	private File file;
	private FileConfiguration config;

	public ConfigManager(JavaPlugin plugin, String folder, String name) {
		this.plugin = plugin;
		this.file = new File(new File(plugin.getDataFolder(), folder), name);
	}

	// Logs the message and creates the file when it is missing; the header tops the file on every save.
	public void createNewFile(String message, String header) {
		plugin.getLogger().info(message);
		getConfig().options().header(header);
		if(!file.exists()) {
			file.getParentFile().mkdirs();
			saveConfig();
		}
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(file);
		} catch(IOException e) {
			plugin.getLogger().severe("Could not save " + file + ": " + e);
		}
	}

	// Reads the file again; getConfig then returns what was read.
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(file);
	}
}
