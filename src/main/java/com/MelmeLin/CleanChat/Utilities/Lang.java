/*
 * Holds the plugin's player-facing messages, each with a built-in default text and a config key
 * derived from its constant name. setFile must supply a FileConfiguration before any
 * getConfigValue call, because lookups read that shared configuration. Values found there replace
 * the defaults, and '&' color codes are then converted into chat colors.
 */
package com.MelmeLin.CleanChat.Utilities;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public enum Lang
{
	HEADER("&3§m-----------------------------------------------------"),
	HELP_COMMAND_RELOAD("&3/cleanchat reload - Reloads the plugin"),
	HELP_COMMAND_CLEAR("&3/cleanchat clear [-g, -s, -t <target>] - Chat clearing"),
	HELP_COMMAND_GMUTE("&3/cleanchat gmute - Turns on a global mute"),
	HELP_COMMAND_CLEANCHAT("&3/cleanchat & /cleanchat help - Shows this help menu"),
	HELP_COMMAND_SWEARWORDS("&3/cleanchat sw [add, remove, list] - Swear words managing"),
	HELP_TITLE("&3Command help"),
	PREFIX("&7[&2CleanChat&7]"),
	INVALID_ARGUMENTS("&cInvalid arguments!"),
	NOT_ENOUGH_ARGUMENTS("&cNot enough arguments!"),
	CHAT_CLEARED_TARGET("&aTargets' chat was cleared!"),
	CHAT_CLEARED_SELF("&aYour chat was cleared!"),
	CHAT_CLEARED_GLOBAL("&aGlobal chat was cleared!"),
	GLOBAL_MUTE_OFF("&cThe global mute was disabled!"),
	GLOBAL_MUTE_ON("&aThe global mute was enabled!"),
	GLOBAL_MUTE_NOBYPASS("&cThe chat is in global mute mode."),
	WEBSITE_DETECTED("&cPlease do not write websites to the chat."),
	RELOAD("&aSuccessfully reloaded the plugin!"),
	NO_PERMISSION("&cYou don't have permission to do that!"),
	PLAYER_NOT_ONLINE("&cPlayer is not online!"),
	INVALID_SWEAR_WORD("&cInvalid swear word!"),
	SWEARWORD_ADD("&aSuccessfully added a new swear word to the list!"),
	SWEARWORD_REMOVE("&aSuccessfully removed a swear word from the list!"),
	SWEARWORD_LIST("&3List of swear words: &c"),
	NO_CONSOLE_COMMAND("&cYou cannot do this in console!");
	
	private String path;
	private String def;
	/**
	 * Static, so one configuration is shared by every constant; it stays unset until setFile runs.
	 */
	private static FileConfiguration LANG;  
	
	Lang(String def)
	{
		// Builds the config key from the constant name, for example HELP_COMMAND_RELOAD becomes
		// "help-command-reload".
		this.path = this.name().toLowerCase().replace("_", "-");
		this.def = def;
	}
	
	public static void setFile(FileConfiguration config)
	{
		LANG = config;
	}
	
	public String getDefault()
	{
		return this.def;
	}
	
	public String getPath()
	{
		return this.path;
	}
	
	public String getConfigValue() 
	{
		// Falls back to def when the key is missing, so PREFIX with no entry yields its default
		// text with '&' codes turned into colors.
		return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def));
	}
}
