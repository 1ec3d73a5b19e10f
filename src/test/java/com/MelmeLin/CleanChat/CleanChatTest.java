/*
 * Runs the plug-in from target/classes through ConsoleServer, feeding it console lines and
 * capturing everything printed, then checks the printed lines and the YAML files it leaves in a
 * temporary server folder. Each test passes its script to run, which swaps System.in and
 * System.out for the length of one server start, so tests share no server state beyond these two
 * streams. Expected replies are built from Lang values with say, so they follow the message
 * defaults rather than fixed text.
 */
package com.MelmeLin.CleanChat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.MelmeLin.CleanChat.Utilities.Lang;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.bukkit.ConsoleServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server on the built plug-in in a temporary folder and drives its console.
public class CleanChatTest {

	/**
	 * JUnit gives each test a fresh empty folder, so every run starts without config.yml or
	 * messages.yml.
	 */
	@TempDir
	File dir;

	/**
	 * The data folder is plugins/ plus the name from plugin.yml, so this path only matches while
	 * that name is CleanChat.
	 */
	File file(String name) {
		return new File(dir, "plugins/CleanChat/" + name);
	}

	// Console lines in order; a Runnable among them runs once the lines before it are handled.
	String run(Object... lines) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The input ends after the last line, and readLine then returns null, which ends the
		// server loop just as "stop" would and still calls onDisable.
		System.setIn(new SequenceInputStream(Collections.enumeration(List.of(lines).stream().map(line -> {
			if(line instanceof Runnable) {
				return new InputStream() {
					public int read() {
						((Runnable) line).run();
						// Returning -1 at once makes SequenceInputStream move on to the next line,
						// so the Runnable yields no bytes and is read only once.
						return -1;
					}
				};
			}
			return new ByteArrayInputStream((line + "\n").getBytes(UTF_8));
		}).toList())));
		// Autoflush keeps the buffer complete when main returns, and UTF-8 keeps the § colour sign
		// intact for the comparisons.
		System.setOut(new PrintStream(buffer, true, UTF_8));
		try {
			ConsoleServer.main(new String[] { "target/classes", dir.getPath() });
		} finally {
			// Restoring in finally keeps a failing run from leaving later tests writing into this
			// buffer.
			System.setOut(out);
			System.setIn(in);
		}
		return buffer.toString(UTF_8);
	}

	/**
	 * The file exists before the server starts, so the plug-in starts on these keys instead of the
	 * jar's config.yml.
	 */
	String runWithConfig(String config, Object... lines) throws Exception {
		file("").mkdirs();
		Files.writeString(file("config.yml").toPath(), config);
		return run(lines);
	}

	/**
	 * Builds a reply as the plug-in prints it: the prefix, one space, then the message text.
	 */
	static String say(Lang message) {
		return Lang.PREFIX.getConfigValue() + " " + message.getConfigValue();
	}

	/**
	 * Compares whole lines, so a player's copy "[bob] text" never counts toward a search for the
	 * console's plain "text".
	 */
	static long count(String out, String line) {
		return out.lines().filter(line::equals).count();
	}

	@Test
	void startWritesConfigAndMessagesAndAnswersHelp() throws Exception {
		String out = run("cleanchat help");
		assertTrue(Files.readString(file("config.yml").toPath()).contains("website-replacement: www.google.com"));
		String messages = Files.readString(file("messages.yml").toPath());
		assertTrue(messages.startsWith("# CleanChat messages file\n"));
		for(Lang value : Lang.values()) {
			// YAML single quotes double an inner quote, so a default such as it's appears as
			// 'it''s'.
			assertTrue(messages.contains(value.getPath() + ": '" + value.getDefault().replace("'", "''") + "'"), value.getPath());
		}
		assertTrue(out.contains(say(Lang.HELP_TITLE)));
	}

	@Test
	void stopSavesSwearWordsChangedByCommand() throws Exception {
		// Nothing reloads the file between these lines, so the changes must be written out by
		// onDisable, which runs when the input ends.
		run("cleanchat sw add heck", "cleanchat sw remove damn");
		String config = Files.readString(file("config.yml").toPath());
		assertTrue(config.contains("- heck"));
		assertFalse(config.contains("- damn"));
	}

	@Test
	void globalMuteCancelsChatWithoutBypass() throws Exception {
		// The console holds every permission, so its gmute goes through; only amy has the bypass.
		String out = run("join bob", "join amy", "perm amy cleanchat.gmute.bypass", "cleanchat gmute", "chat bob hi", "chat amy hello");
		assertTrue(out.contains("[bob] " + say(Lang.GLOBAL_MUTE_NOBYPASS)));
		assertFalse(out.contains("<bob> hi"));
		assertTrue(out.contains("\n<amy> hello"));
	}

	@Test
	void antiWebReplacesWebsitesWithoutBypass() throws Exception {
		String out = run("join bob", "join amy", "perm amy cleanchat.antiweb.bypass", "chat bob see www.example.com", "chat amy see www.example.com");
		assertTrue(out.contains("\n<bob> see www.google.com "));
		assertTrue(out.contains("\n<amy> see www.example.com "));
	}

	@Test
	void antiSwearStarsListedWordsWithoutBypass() throws Exception {
		String out = run("join bob", "join amy", "perm amy cleanchat.antiswear.bypass", "chat bob oh DAMNit", "chat amy oh damn");
		// DAMNit shows the match ignores case and works inside a word, one star per letter: four
		// letters, four stars.
		assertTrue(out.contains("\n<bob> oh ****it "));
		assertTrue(out.contains("\n<amy> oh damn"));
	}

	@Test
	void settingsSwitchFiltersAndDebugLogs() throws Exception {
		String out = runWithConfig("antiweb-enabled: false\ndebug: true\nswear-words: [damn]\n", "join bob", "chat bob damn www.example.com");
		assertTrue(out.contains("\n<bob> **** www.example.com "));
		assertTrue(out.contains("INFO [CleanChat] Player bob tried to swear. Message was successfully edited."));
		out = runWithConfig("antiswear-enabled: false\ndebug: true\nwebsite-replacement: example.org\n", "join bob", "chat bob damn www.example.com");
		assertTrue(out.contains("\n<bob> damn example.org\n"));
		assertTrue(out.contains("INFO [CleanChat] Player bob wrote website into the chat. Message successfully edited."));
	}

	@Test
	void swearWordsAddRemoveAndList() throws Exception {
		// Heck comes back lower case and last in the list, after crap and shit.
		String out = run("join bob", "cleanchat swearwords add Heck", "cleanchat sw remove damn", "cleanchat sw list", "chat bob heck damn");
		assertTrue(out.contains(say(Lang.SWEARWORD_ADD)));
		assertTrue(out.contains(say(Lang.SWEARWORD_REMOVE)));
		assertTrue(out.contains(say(Lang.SWEARWORD_LIST) + "\ncrap, shit, heck\n"));
		assertTrue(out.contains("\n<bob> **** damn "));
		// With both spellings listed, one remove of damn leaves the word unstarred.
		out = runWithConfig("swear-words: [damn, Damn]\n", "join bob", "cleanchat sw remove damn", "chat bob damn");
		assertTrue(out.contains("\n<bob> damn "));
	}

	@Test
	void globalMuteTogglesAndBroadcasts() throws Exception {
		String out = run("join bob", "cleanchat gmute", "cleanchat gmute", "chat bob hi");
		assertEquals(1, count(out, "[bob] " + say(Lang.GLOBAL_MUTE_ON)));
		assertEquals(1, count(out, say(Lang.GLOBAL_MUTE_ON)));
		assertEquals(1, count(out, "[bob] " + say(Lang.GLOBAL_MUTE_OFF)));
		assertEquals(1, count(out, say(Lang.GLOBAL_MUTE_OFF)));
		assertTrue(out.contains("\n<bob> hi"));
	}

	@Test
	void clearSendsBlankLines() throws Exception {
		String out = run("join bob", "join amy", "perm bob cleanchat.main", "perm bob cleanchat.clear", "cleanchat clear -g", "sudo bob cleanchat clear -s", "cleanchat clear -t amy");
		// Each player is cleared twice, by -g and by -s or -t, and each clear sends 100 blank
		// lines: 100 + 100 = 200.
		assertEquals(200, count(out, "[bob]    "));
		assertEquals(200, count(out, "[amy]    "));
		assertEquals(1, count(out, "[amy] " + say(Lang.CHAT_CLEARED_GLOBAL)));
		assertEquals(1, count(out, "[bob] " + say(Lang.CHAT_CLEARED_SELF)));
		assertEquals(1, count(out, "[amy] " + say(Lang.CHAT_CLEARED_SELF)));
		assertEquals(1, count(out, say(Lang.CHAT_CLEARED_TARGET)));
	}

	@Test
	void wrongArgumentsGetErrorReplies() throws Exception {
		// Eight lines and 2 + 2 + 1 + 1 + 2 = 8 expected replies, so each wrong line gets exactly
		// one error.
		String out = run("cleanchat sw add", "cleanchat sw remove", "cleanchat sw", "cleanchat clear", "cleanchat clear -x", "cleanchat clear -s", "cleanchat clear -t ghost", "cleanchat clear -t");
		assertEquals(2, count(out, say(Lang.INVALID_SWEAR_WORD)));
		assertEquals(2, count(out, say(Lang.NOT_ENOUGH_ARGUMENTS)));
		assertEquals(1, count(out, say(Lang.INVALID_ARGUMENTS)));
		assertEquals(1, count(out, say(Lang.NO_CONSOLE_COMMAND)));
		assertEquals(2, count(out, say(Lang.PLAYER_NOT_ONLINE)));
	}

	@Test
	void helpShowsTheCommands() throws Exception {
		String out = run("join bob", "perm bob cleanchat.main", "perm bob cleanchat.help", "sudo bob cleanchat help");
		for(Lang line : List.of(Lang.HELP_COMMAND_CLEANCHAT, Lang.HELP_COMMAND_SWEARWORDS, Lang.HELP_COMMAND_GMUTE, Lang.HELP_COMMAND_CLEAR, Lang.HELP_COMMAND_RELOAD)) {
			assertEquals(1, count(out, "[bob] " + line.getConfigValue()));
		}
		assertEquals(2, count(out, "[bob] " + Lang.HEADER.getConfigValue()));
		assertEquals(1, count(out, "[bob] " + say(Lang.HELP_TITLE)));
	}

	@Test
	void reloadSavesWordsAndReadsEditedFiles() throws Exception {
		// Runs after the remove is handled and before reload, leaving messages.yml with a single
		// key and config.yml with a new replacement.
		Runnable edit = () -> {
			try {
				Files.writeString(file("messages.yml").toPath(), "swearword-add: '&aAdded!'\n");
				Files.writeString(file("config.yml").toPath(), Files.readString(file("config.yml").toPath()).replace("www.google.com", "example.org"));
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		};
		String out = run("join bob", "cleanchat sw remove damn", edit, "cleanchat reload", "cleanchat sw add darn", "chat bob damn www.example.com");
		assertTrue(out.contains(say(Lang.RELOAD)));
		// The reply goes to the console, so it has no "[bob]" mark, and &a shows up as §a after
		// translation.
		assertTrue(out.contains(Lang.PREFIX.getConfigValue() + " \u00a7aAdded!\n"));
		assertTrue(out.contains("\n<bob> damn example.org "));
	}

	@Test
	void subcommandsNeedTheirPermissions() throws Exception {
		// The console's bare "cleanchat" lacks arguments; bob is denied help before
		// cleanchat.main, then gmute, clear -s, help and reload for lack of their own permissions,
		// five in all.
		String out = run("cleanchat", "join bob", "sudo bob cleanchat help", "perm bob cleanchat.main", "sudo bob cleanchat gmute", "sudo bob cleanchat clear -s", "sudo bob cleanchat help", "sudo bob cleanchat reload");
		assertEquals(1, count(out, say(Lang.NOT_ENOUGH_ARGUMENTS)));
		assertEquals(5, count(out, "[bob] " + say(Lang.NO_PERMISSION)));
	}
}
