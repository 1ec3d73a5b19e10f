/*
 * Filters each chat message in three steps that read the plugin's shared settings. If global mute
 * is on, it cancels the message for players without the bypass permission. Otherwise it replaces
 * web addresses with the configured replacement text and masks listed swear words. The swear list
 * is a CopyOnWriteArrayList, so this handler, which runs off the main thread, loops over a
 * snapshot while commands edit the list.
 */
package com.MelmeLin.CleanChat.Events;

import com.MelmeLin.CleanChat.CleanChatMain;
import com.MelmeLin.CleanChat.Utilities.Lang;

import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {

	CleanChatMain plugin = CleanChatMain.getInstance();

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		if(e.isCancelled()) {
			return;
		} else {
			Player p = e.getPlayer();
			boolean websiteDetected;
			String message = e.getMessage();
			if(plugin.globalMute) {
				if(!p.hasPermission("cleanchat.gmute.bypass")) {
					e.setCancelled(true);
					p.sendMessage(Lang.PREFIX.getConfigValue() + " " + Lang.GLOBAL_MUTE_NOBYPASS.getConfigValue());
				}
			}
			if(plugin.antiWeb) {
				if(!p.hasPermission("cleanchat.antiweb.bypass")) {
					websiteDetected = false;
					Pattern pattern = Pattern.compile("(http(s)?:\\/\\/.)?(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)");
					Matcher m = pattern.matcher(message);
					while(m.find()) {
						if(m.group(3) != null) {
							if(m.group(3).startsWith(" ")) {
								return;
							}
						}
						// String.replace swaps every copy of the matched text in the message, not
						// just this match.
						message = message.replace(m.group(), plugin.wsReplace);
						websiteDetected = true;
					}
					if(plugin.debug) {
						if(websiteDetected) {
							plugin.getLogger().log(Level.INFO, "Player " + p.getName() + " wrote website into the chat. Message successfully edited.");
						}
					}
					e.setMessage(message);
				}
			}
			if(plugin.antiSwear) {
				if(!p.hasPermission("cleanchat.antiswear.bypass")) {
					boolean swore = false;
					// The message is rebuilt from space-separated words with a space after each,
					// so "hi there" comes back as "hi there ".
					String[] messageWords = message.split(" ");
					message = "";
					for(String word : messageWords) {
						for(String sWord : plugin.swearWords) {
							if(word.toLowerCase().contains(sWord)) {
								// A matched word is lowercased and each listed fragment inside it
								// becomes four asterisks, so "BadGuy" with "bad" listed becomes
								// "****guy".
								word = word.toLowerCase().replace(sWord, "****");
								swore = true;
							}
						}
						message += word + " ";
					}
					if(plugin.debug) {
						if(swore) {
							plugin.getLogger().log(Level.INFO, "Player " + p.getName()+ " tried to swear. Message was successfully edited.");
						}
					}
					e.setMessage(message);
				}
			}
		}
	}
}
