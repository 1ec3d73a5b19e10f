package com.MelmeLin.CleanChat;

import com.MelmeLin.CleanChat.Commands.CleanChatCommand;
import com.MelmeLin.CleanChat.Events.ChatEvent;
import com.MelmeLin.CleanChat.Utilities.ConfigManager;
import com.MelmeLin.CleanChat.Utilities.Lang;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CleanChatMain extends JavaPlugin {

	private static CleanChatMain plugin;
	private ConfigManager messagesCfg = new ConfigManager(this, "", "messages.yml");

	public boolean globalMute = false;
	public boolean antiWeb = false;
	public boolean antiSwear = true;
	public boolean debug = false;
	public int awSetting;
	public String wsReplace;
	public List<String> swearWords = new CopyOnWriteArrayList<String>();

	// Plugin enabled
	public void onEnable() {

		// Stores this instance so other classes can access the plugin's data
		plugin = this;

		// Loads the configuration file.
		getLogger().info("Loading config file...");
		loadConfig();
		// Creates the messages config file and loads the messages.
		messagesCfg.createNewFile("Loading messages file...", "CleanChat messages file");
		loadMessages();

		// Registers the commands, events...
		registerEvents();
		registerCommands();
	}

	// Plugin disabled
	public void onDisable() {
		// Saves words changed at runtime, since commands only edit the list in memory.
		getConfig().set("swear-words", swearWords);
		saveConfig();
	}
	private void loadConfig() {

		// Makes sure that the defaults are saved
		saveDefaultConfig();

		// Loads config.yml
		antiWeb = getConfig().getBoolean("antiweb-enabled", true);
		antiSwear = getConfig().getBoolean("antiswear-enabled", true);
		debug = getConfig().getBoolean("debug", false);
		awSetting = getConfig().getInt("antiweb-setting", 0);
		wsReplace = getConfig().getString("website-replacement", "www.google.com");

		// Adds all the swear words from config.yml to swearWords list.
		for(String swearWord : getConfig().getStringList("swear-words")) {
			if(!swearWords.contains(swearWord.toLowerCase())) {
				// Stored lowercase so the lowercase matching in chat finds it.
				swearWords.add(swearWord.toLowerCase());
			}
		}
	}
	private void loadMessages() {
		Lang.setFile(messagesCfg.getConfig());
		for(Lang value : Lang.values()) {
			messagesCfg.getConfig().addDefault(value.getPath(), value.getDefault());
		}
		messagesCfg.getConfig().options().copyDefaults(true);
		messagesCfg.saveConfig();
	}

	// Registers all events
	private void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ChatEvent(), this);
	}

	// Registers all commands
	private void registerCommands() {
		// The executor reads getInstance() and the prefix when it is built, so this must run after
		// plugin is set and Lang has its file.
		getCommand("cleanchat").setExecutor(new CleanChatCommand());
	}

	// This allows access to the resident plugin's data in other classes.
	public static CleanChatMain getInstance() {
		// Null until onEnable has run.
		return plugin;
	}

	/**
	 * Reads config.yml again, keeping its edited settings, and writes the in-memory list into it so
	 * words added or removed by command survive; loadConfig then only adds words, so the list in
	 * memory is never cleared here.
	 */
	public void reloadConfigs() {
		reloadConfig();
		getConfig().set("swear-words", swearWords);
		saveConfig();
		loadConfig();
		messagesCfg.reloadConfig();
		Lang.setFile(messagesCfg.getConfig());
	}
}
