/*
 * Loads the built plug-in through Host, feeds it join, console and player lines, and checks the
 * captured output. Before each test a local HTTP server starts answering update checks from the
 * versions map, epoke.updateUrl is aimed at it, and both config files are deleted. Afterwards
 * stdout is restored and the server is stopped.
 */
package me.Veltevik.EPoke;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stubs.Host;
import stubs.UpdateServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertTrue;

// The update check answers on its own thread, so lines are looked for in order, not side by side.
class MainTest {
    private static final Path CONFIG = Path.of("plugins/EPoke/config.yml");
    /**
     * Expected before the plug-in's own replies, never before the framed credits or help lines.
     */
    private static final String PREFIX = "§8[§bEPoke§8] ";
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
        Host.stop();
        return out.toString();
    }

    /**
     * Each line must appear whole, between newlines, at or after where the previous one was found,
     * and the leading newline lets the first output line match. For example, with output a\nb\n
     * and lines b then a, b is found at 2, then a is searched from 2 and fails.
     */
    private static void assertInOrder(String output, String... lines) {
        int from = 0;
        for (String line : lines) {
            from = ("\n" + output).indexOf("\n" + line + "\n", from);
            assertTrue(from >= 0, line + " is missing or out of order in\n" + output);
        }
    }

    @Test
    void startChecksForUpdatesAndStops() throws Exception {
        String output = run();
        assertTrue(output.startsWith("§a--------\n§aEPoke enabled.\n§a--------\n§7Tip: /epoke reload\n"));
        // The served 1.0 gives Up to date, still before the disable frame, because Host.stop waits
        // for the check's thread.
        assertInOrder(output, PREFIX + "§aUp to date.", "§c--------", "§cEPoke disabled.", "§c--------");
        assertTrue(Files.exists(CONFIG) && Files.exists(Path.of("plugins/bStats/config.yml")));
        versions.put("89235", "9.9");
        assertInOrder(run(), "§cEpoke is outdated!", "§7https://www.spigotmc.org/resources/epoke.89235/");
        // With the server stopped, startup and shutdown still print normally and the refused
        // connection is only logged.
        updates.stop(0);
        assertInOrder(run(), "§7Tip: /epoke reload", "§cEPoke disabled.");
        assertTrue(out.toString().contains("[EPoke] Cannot look for updates: java.net.ConnectException"));
    }

    @Test
    void epokeShowsCreditsHelpAndReloads() throws Exception {
        Host.load(new File("classes"));
        Host.line("join Ann epoke.admin");
        Host.line("join Bob");
        Host.line("Bob /epoke reload");
        // Edits the saved file while the plug-in runs, so Edited can only show after Ann's reload
        // re-reads it.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("bHelp", "bEdited"));
        Host.line("Ann /epoke");
        Host.line("Ann /epoke reload");
        Host.line("Ann /epoke");
        Host.stop();
        assertInOrder(out.toString(), "[Bob] §a-- §bEPoke §a--", "[Bob] §7By Veltevik.", "[Bob] §a--------", "[Ann] §a-- §bHelp §a--",
                "[Ann] §a/epoke reload", "[Ann] §a--------", "[Ann] " + PREFIX + "§aReloaded.", "[Ann] §a-- §bEdited §a--");
        // Bob, without epoke.admin, gets the credits frame for /epoke reload and no prefixed
        // reply.
        assertTrue(!out.toString().contains("[Bob] " + PREFIX));
    }

    @Test
    void pokeNeedsPermissionAndAnOnlineTarget() throws Exception {
        String output = run("join Ann poke.use", "join Bob", "Bob /poke Ann", "Ann /poke", "Ann /poke Zed", "Ann /poke bob", "poke Bob");
        assertInOrder(output, "[Bob] " + PREFIX + "§cYou may not poke.", "[Ann] " + PREFIX + "§cPoke whom?", "[Bob sound] BLOCK_NOTE_BLOCK_PLING",
                "[Bob] " + PREFIX + "§aAnn (Ann) poked you!", "[Ann] " + PREFIX + "§aPoked.", "[Bob title] §aAnn pokes you | §7from Ann",
                "[Bob] " + PREFIX + "§aCONSOLE (CONSOLE) poked you!");
        // Ann's poke at the offline Zed prints nothing, she gets no sound, and no usage text
        // appears.
        assertTrue(!output.contains("[Ann sound]") && !output.contains("Zed") && !output.contains("/poke <player>"));
    }

    @Test
    void joinGreetsOnlyDevPlayer() throws Exception {
        String output = run("join devplayer", "join DevPlayer");
        assertInOrder(output, "[DevPlayer] ", "[DevPlayer] §a---- §bDEV §a----", "[DevPlayer] §aHey DevPlayer!",
                "[DevPlayer] §aThis server is using EPoke!", "[DevPlayer] ");
        // devplayer differs only in case from DevPlayer and gets no greeting.
        assertTrue(!output.contains("[devplayer]"));
    }
}
