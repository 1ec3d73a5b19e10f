// Stand-in for Bukkit's JavaPlugin: its data folder, logger, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

	// Set by the stand-in server before it creates the plug-in: plugins/<name in plugin.yml>/.
	public static File nextDataFolder;

	private final File dataFolder = nextDataFolder;
	private final File configFile = new File(dataFolder, "config.yml");
	private final Logger logger = Logger.getAnonymousLogger();
	private FileConfiguration config;

	public JavaPlugin() {
		// Log lines go to the console as "LEVEL [name] message".
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println(record.getLevel() + " [" + dataFolder.getName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch(IOException e) {
			logger.severe("Could not save " + configFile + ": " + e);
		}
	}

	// Copies the jar's config.yml into the data folder when it is not there yet.
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			dataFolder.mkdirs();
			try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch(IOException e) {
				logger.severe("Could not save " + configFile + ": " + e);
			}
		}
	}

	public Command getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}
}
