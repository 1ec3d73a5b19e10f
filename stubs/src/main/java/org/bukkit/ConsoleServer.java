// Stand-in for a Bukkit server, not a game server: loads one plug-in through its plugin.yml and
// drives it from console lines on standard input (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

	// The console prints what it gets as it is and holds every permission.
	static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	// Arguments: the plug-in's jar (or classes folder), then the server's folder (default: this one).
	public static void main(String[] args) throws Exception {
		File folder = new File(args.length > 1 ? args[1] : ".");
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, ConsoleServer.class.getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Bukkit.pluginManager = new PluginManager();
		Bukkit.players.clear();
		Bukkit.commands.clear();
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			Bukkit.commands.put((String) name, new Command((String) name));
		}
		JavaPlugin.nextDataFolder = new File(folder, "plugins/" + description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ", 3);
			try {
				if(words[0].equals("join")) {
					Bukkit.players.put(words[1].toLowerCase(), new Player(words[1]));
				} else if(words[0].equals("perm")) {
					Bukkit.getPlayerExact(words[1]).permissions.add(words[2]);
				} else if(words[0].equals("chat")) {
					Player player = Bukkit.getPlayerExact(words[1]);
					AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, words[2]);
					Bukkit.pluginManager.callEvent(event);
					if(!event.isCancelled()) {
						Bukkit.broadcastMessage("<" + player.getName() + "> " + event.getMessage());
					}
				} else if(words[0].equals("sudo")) {
					dispatch(Bukkit.getPlayerExact(words[1]), words[2]);
				} else {
					dispatch(console, line);
				}
			} catch(Exception e) {
				System.out.println("Error: " + e);
			}
		}
		plugin.onDisable();
	}

	// The first word picks a command declared in plugin.yml; the rest are its arguments.
	private static void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = Bukkit.getPluginCommand(words[0]);
		if(command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
