// Stand-in for Bukkit's Bukkit: the state of the stand-in server (ConsoleServer) that the plug-in reaches.
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	static PluginManager pluginManager;
	// Online players by their name in lower case, since names are matched ignoring case.
	static final Map<String, Player> players = new LinkedHashMap<String, Player>();
	static final Map<String, Command> commands = new HashMap<String, Command>();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	// Every online player and the console get the message.
	public static void broadcastMessage(String message) {
		for(Player player : players.values()) {
			player.sendMessage(message);
		}
		ConsoleServer.console.sendMessage(message);
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	// The plug-in calls this only for a name that getPlayerExact has found.
	public static Player getPlayer(String name) {
		return getPlayerExact(name);
	}

	public static Command getPluginCommand(String name) {
		return commands.get(name);
	}
}
