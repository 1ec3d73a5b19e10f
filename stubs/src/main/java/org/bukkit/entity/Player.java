// Stand-in for Bukkit's Player: prints what it receives as "[NAME] text" and holds only the
// permissions granted to it.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	public final Set<String> permissions = new HashSet<String>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
