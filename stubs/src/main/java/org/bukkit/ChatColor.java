// Stand-in for Bukkit's ChatColor: only the colour-code translation the plug-in calls.
package org.bukkit;

public class ChatColor {

	// The given char before a colour or format code (0-9, a-f, k-o, r, either case) becomes '§'.
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fA-Fk-oK-OrR])", "\u00a7");
	}
}
