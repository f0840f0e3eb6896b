/*
 * Loads the built plug-in from the classes folder through Host, feeds it join, tab, console and
 * player lines, and checks what is printed. Before each test a local HTTP server starts answering
 * update checks from the versions map, and epoke.updateUrl is aimed at it. Both config files are
 * deleted so defaults are written again, and System.out is captured; release restores stdout and
 * stops the server.
 */
package Me.Veltevik.EPoke;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import stubs.Host;
import stubs.UpdateServer;

class MainTest {

	private static final Path CONFIG = Path.of("plugins/EPoke/config.yml");
	/**
	 * A HashMap copy, since Map.of is immutable and joinTellsAboutUpdates puts a newer version
	 * mid-test.
	 */
	private final Map<String, String> versions = new HashMap<>(Map.of("89235", "1.0"));
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private HttpServer updates;

	@BeforeEach
	void capture() throws Exception {
		updates = UpdateServer.start(0, versions);
		System.setProperty("epoke.updateUrl", "http://127.0.0.1:" + updates.getAddress().getPort() + "/legacy/update.php?resource=");
		Files.deleteIfExists(CONFIG);
		Files.deleteIfExists(Path.of("plugins/bStats/config.yml"));
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void release() {
		System.setOut(console);
		updates.stop(0);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		Host.load(new File("classes"));
		for (String line : lines) {
			Host.line(line);
		}
		// Host.stop waits up to ten seconds for asynchronous tasks before disabling, so
		// update-check lines are in the buffer when it is read.
		Host.stop();
		return out.toString();
	}

	/**
	 * Rewrites the user config as the bundled classes/config.yml with one text replaced (for
	 * example EnablePokeAllCommand: true becomes false) for the next load or reload to read.
	 */
	private void config(String from, String to) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, Files.readString(Path.of("classes/config.yml")).replace(from, to));
	}

	@Test
	void startAndStop() throws Exception {
		String output = run();
		assertTrue(output.startsWith("§aEPoke v1.0 enabled.\n") && output.endsWith("§cEPoke v1.0 disabled.\n"));
		assertTrue(Files.exists(CONFIG) && Files.exists(Path.of("plugins/bStats/config.yml")));
	}

	@Test
	void pokeReachesTargetOrSaysWhyNot() throws Exception {
		// Typing bob reaches Bob, so the target is matched ignoring case; the usage line follows
		// only the offline Zed, so that case returns false while a missing name does not.
		assertTrue(run("join Ann epoke.poke", "join Bob", "Ann /poke bob", "Ann /poke", "Ann /poke Zed", "poke Ann", "Bob /poke Ann").contains(
				"[Bob sound] BLOCK_NOTE_BLOCK_PLING\n[Bob title] §aAnn pokes Bob | §7from Ann\n[Bob] §aAnn poked Bob!\n[Ann] §aPoked Bob.\n"
						+ "[Ann] §cPoke whom?\n[Ann] §cZed is offline.\n[Ann] /poke <player>\n§cOnly players can poke.\n"
						+ "[Bob sound] ENTITY_VILLAGER_NO\n[Bob] §cYou may not poke.\n"));
	}

	@Test
	void pokeAllReachesEveryoneOrIsRefused() throws Exception {
		assertTrue(run("join Ann epoke.pokeall", "join Bob", "Ann /pokeall", "Bob /pokeall").contains("[Ann] §aAnn poked all, Ann too!\n"
				+ "[Bob sound] BLOCK_NOTE_BLOCK_PLING\n[Bob title] §aAnn pokes Bob | §7from Ann\n[Bob] §aAnn poked all, Bob too!\n"
				+ "[Ann] §aPoked everyone.\n[Bob sound] ENTITY_VILLAGER_NO\n[Bob] §cYou may not poke all.\n"));
		config("EnablePokeAllCommand: true", "EnablePokeAllCommand: false");
		// The usage line shows that a disabled /pokeall also returns false.
		assertTrue(run("join Ann epoke.pokeall", "Ann /pokeall").contains("[Ann] §c/pokeall is off.\n[Ann] /pokeall\n"));
	}

	@Test
	void epokeAnswersByPermissionAndArgument() throws Exception {
		assertTrue(run("join Ann epoke.admin", "join Bob", "Bob /epoke help", "Ann /epoke", "Ann /epoke help", "epoke").contains(
				"[Bob] §cNo permission.\n[Bob sound] ENTITY_VILLAGER_NO\n[Ann] §cTry /epoke help.\n[Ann] §a/poke <player>\n"
						+ "[Ann] §a/pokeall\n[Ann] §a/epoke reload\n§cTry /epoke help.\n"));
	}

	@Test
	void epokeReloadReadsTheEditedFile() throws Exception {
		Host.load(new File("classes"));
		// Editing the file after load means Edited can only appear if reload re-read it from disk.
		config("Try", "Edited: try");
		Host.line("epoke");
		Host.line("epoke reload");
		Host.line("epoke");
		Host.stop();
		assertTrue(out.toString().contains("§cTry /epoke help.\n§aConfig reloaded.\n§cEdited: try /epoke help.\n"));
		config("EnablePluginReloadCommand: true", "EnablePluginReloadCommand: false");
		assertTrue(run("epoke reload").contains("§cReload is disabled.\n"));
	}

	@Test
	void tabCompletesSubCommands() throws Exception {
		// An empty last argument lists both; an argument after help gives an empty list, printed
		// as nothing after the tab marker.
		assertTrue(run("join Ann", "tab Ann /epoke RE", "tab Ann /epoke ", "tab Ann /epoke help ")
				.contains("[Ann tab] reload\n[Ann tab] help reload\n[Ann tab] \n"));
	}

	@Test
	void joinTellsAboutUpdates() throws Exception {
		assertTrue(!run("join Ann").contains("[Ann]"));
		config("EnablePluginVersionNotification: false", "EnablePluginVersionNotification: true");
		assertTrue(run("join Ann").contains("[Ann] §aYou are running the latest version of §cEPoke! §7(1.0)\n"));
		versions.put("89235", "9.9");
		assertTrue(run("join Ann").contains("[Ann] §cYour version: 1.0\n[Ann] §aNew version: 9.9\n"));
		// With the server stopped the request is refused; the error is only logged with the
		// [EPoke] prefix, and Ann gets no message.
		updates.stop(0);
		String output = run("join Ann");
		assertTrue(output.contains("[EPoke] Cannot look for updates: java.net.ConnectException") && !output.contains("[Ann]"));
	}
}
