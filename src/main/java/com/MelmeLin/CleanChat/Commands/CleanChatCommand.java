/*
 * Runs the /cleanchat command and its subcommands. "sw add/remove/list" edits or shows the
 * plugin's shared swearWords list, which ChatEvent reads on each chat message. "gmute" flips the
 * plugin's globalMute flag, which ChatEvent also checks. "clear" scrolls chat away with blank
 * lines, "help" prints the help block, and "reload" calls CleanChatMain.reloadConfigs. Every reply
 * is the prefix, a space and a Lang message.
 */
package com.MelmeLin.CleanChat.Commands;

import com.MelmeLin.CleanChat.CleanChatMain;
import com.MelmeLin.CleanChat.Utilities.Lang;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CleanChatCommand implements CommandExecutor {

	/**
	 * Both fields are set when the executor is built, which CleanChatMain does only after loading
	 * messages; prefix is read once, so a later reload does not change this copy.
	 */
	CleanChatMain plugin = CleanChatMain.getInstance();
	String prefix = Lang.PREFIX.getConfigValue();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every branch replies with a Lang message instead of relying on Bukkit's usage text,
		// which is why the method ends by returning true.
		if(cmd.getName().equalsIgnoreCase("cleanchat")) {
			if(sender.hasPermission("cleanchat.main")) {
				if(args.length < 1) {
					sender.sendMessage(prefix + " " + Lang.NOT_ENOUGH_ARGUMENTS.getConfigValue());
				} else {
					// Swear Words (swearwords, sw) Command
					if(args[0].equalsIgnoreCase("sw") || args[0].equalsIgnoreCase("swearwords")) {
						if(args.length > 1) {
							if(args[1].equalsIgnoreCase("add")) {
								if(args.length > 2) {
									// Words are stored in lower case, matching how ChatEvent
									// compares them; adding a word already in the list sends no
									// reply.
									if(args[2] != " " && !plugin.swearWords.contains(args[2].toLowerCase())) {
										plugin.swearWords.add(args[2].toLowerCase());
										sender.sendMessage(prefix + " " + Lang.SWEARWORD_ADD.getConfigValue());
									}
								} else {
									sender.sendMessage(prefix + " " + Lang.INVALID_SWEAR_WORD.getConfigValue());
								}
							} else if(args[1].equalsIgnoreCase("remove")) {
								if(args.length > 2) {
									// Only a word that is present is removed; an unknown word gets
									// no reply.
									if(args[2] != " " && plugin.swearWords.contains(args[2].toLowerCase())) {
										plugin.swearWords.remove(args[2].toLowerCase());
										sender.sendMessage(prefix + " " + Lang.SWEARWORD_REMOVE.getConfigValue());
									}
								} else {
									sender.sendMessage(prefix + " " + Lang.INVALID_SWEAR_WORD.getConfigValue());
								}
							} else if(args[1].equalsIgnoreCase("list")) {
								// Builds one message: the header, then a newline before the first
								// word and ", " before each later one, so [a, b, c] gives
								// "header\na, b, c". An empty list sends only the header.
								boolean first = true;
								String message;
								message = prefix + " " + Lang.SWEARWORD_LIST.getConfigValue();
								for(String swearWord : plugin.swearWords) {
									if(first) {
										message += "\n" + swearWord;
										first = false;
									} else {
										message += ", " + swearWord;
									}
								}
								sender.sendMessage(message);
							}
						} else {
							sender.sendMessage(prefix + " " + Lang.NOT_ENOUGH_ARGUMENTS.getConfigValue());
						}
						// Global Mute (gmute) Command
					} else if(args[0].equalsIgnoreCase("gmute")) {
						// Needs cleanchat.gmute on top of the cleanchat.main check above. Each use
						// toggles the flag and tells every player the new state.
						if(sender.hasPermission("cleanchat.gmute")) {
							if(!plugin.globalMute) {
								plugin.globalMute = true;
								Bukkit.broadcastMessage(prefix + " " + Lang.GLOBAL_MUTE_ON.getConfigValue());
							} else {
								plugin.globalMute = false;
								Bukkit.broadcastMessage(prefix + " " + Lang.GLOBAL_MUTE_OFF.getConfigValue());
							}
						} else {
							sender.sendMessage(prefix + " " + Lang.NO_PERMISSION.getConfigValue());
						}
						// Clear Chat (clear) Command
					} else if(args[0].equalsIgnoreCase("clear")) {
						if(sender.hasPermission("cleanchat.clear")) {
							if(args.length < 2) {
								sender.sendMessage(prefix + " " + Lang.NOT_ENOUGH_ARGUMENTS.getConfigValue());
							} else if(args[1].equalsIgnoreCase("-g")) {
								// Sends 100 lines of spaces to each online player, pushing earlier
								// messages out of their visible chat, then announces the clear.
								for(Player player : Bukkit.getOnlinePlayers()) {
									for (int i = 0; i < 100; i++) {
										player.sendMessage("   ");
									}
								}
								Bukkit.broadcastMessage(prefix + " " + Lang.CHAT_CLEARED_GLOBAL.getConfigValue());
								return true;
							} else if(args[1].equalsIgnoreCase("-s")) {
								// Only a player has a chat window to scroll, so the console falls
								// through to the NO_CONSOLE_COMMAND reply.
								if(sender instanceof Player) {
									for (int i = 0; i < 100; i++) {
										sender.sendMessage("   ");
									}
									sender.sendMessage(prefix + " " + Lang.CHAT_CLEARED_SELF.getConfigValue());
									return true;
								}
								sender.sendMessage(prefix + " " + Lang.NO_CONSOLE_COMMAND.getConfigValue());
							} else if(args[1].equalsIgnoreCase("-t")) {
								// With no player name given, the sender gets the same "not online"
								// reply as for an unknown name.
								if(args.length < 3) {
									sender.sendMessage(prefix + " " + Lang.PLAYER_NOT_ONLINE.getConfigValue());
								} else if(Bukkit.getPlayerExact(args[2]) != null) {
									// The target is cleared with the same 100 blank lines and then
									// told that their chat was cleared, while the sender gets the
									// target confirmation.
									Player target = Bukkit.getPlayer(args[2]);
									for (int i = 0; i < 100; i++) {
										target.sendMessage("   ");
									}
									sender.sendMessage(prefix + " " + Lang.CHAT_CLEARED_TARGET.getConfigValue());
									target.sendMessage(prefix + " " + Lang.CHAT_CLEARED_SELF.getConfigValue());
									return true;
								} else {
									sender.sendMessage(prefix + " " + Lang.PLAYER_NOT_ONLINE.getConfigValue());
								}
							} else {
								sender.sendMessage(prefix + " " + Lang.INVALID_ARGUMENTS.getConfigValue());
							}
						} else {
							sender.sendMessage(prefix + " " + Lang.NO_PERMISSION.getConfigValue());
						}
						// Help Command
					} else if(args[0].equalsIgnoreCase("help")) {
						if(sender.hasPermission("cleanchat.help")) {
							showHelp(sender);
						} else {
							sender.sendMessage(prefix + " " + Lang.NO_PERMISSION.getConfigValue());
						}
						// Reload Command
					} else if(args[0].equalsIgnoreCase("reload")) {
						// Reloading needs cleanchat.admin.
						if(sender.hasPermission("cleanchat.admin")) {
							// Re-reads the files, keeping runtime swear-word edits.
							plugin.reloadConfigs();

							sender.sendMessage(prefix + " " + Lang.RELOAD.getConfigValue());
						} else {
							sender.sendMessage(prefix + " " + Lang.NO_PERMISSION.getConfigValue());
						}
					}
				}
			} else {
				sender.sendMessage(prefix + " " + Lang.NO_PERMISSION.getConfigValue());
			}
		}
		// An unknown first argument falls through all branches and sends nothing.
		return true;
	}
	/**
	 * Prints the help lines between two header lines, with spacer lines around the title.
	 */
	private void showHelp(CommandSender sender) {
		sender.sendMessage(Lang.HEADER.getConfigValue());
		sender.sendMessage("   ");
		sender.sendMessage(prefix + " " + Lang.HELP_TITLE.getConfigValue());
		sender.sendMessage("   ");
		sender.sendMessage(Lang.HELP_COMMAND_CLEANCHAT.getConfigValue());
		sender.sendMessage(Lang.HELP_COMMAND_SWEARWORDS.getConfigValue());
		sender.sendMessage(Lang.HELP_COMMAND_GMUTE.getConfigValue());
		sender.sendMessage(Lang.HELP_COMMAND_CLEAR.getConfigValue());
		sender.sendMessage(Lang.HELP_COMMAND_RELOAD.getConfigValue());
		sender.sendMessage("   ");
		sender.sendMessage(Lang.HEADER.getConfigValue());
	}
}
