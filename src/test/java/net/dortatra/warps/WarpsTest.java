/*
 * Checks the Warps plug-in end to end by typing console lines into a ServerConsole and comparing
 * what it prints. start points System.out at a buffer before it builds the server, so output from
 * enabling and every reply are caught, and restore puts the real stream back. Building another
 * ServerConsole on the same folder acts as a restart. It clears the shared players and worlds, so
 * ops and positions are lost while config.yml stays.
 */
package net.dortatra.warps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.ServerConsole;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives Warps through the stand-in server's console, as a person would, into a temporary plugins folder. */
class WarpsTest {

    /**
     * JUnit gives each test a new empty folder, so every test enables Warps without a config.yml
     * and never sees another test's warps.
     */
    @TempDir
    Path plugins;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private ServerConsole server;

    @BeforeEach
    void start() throws Exception {
        // The redirect comes before the server is built so that anything printed while enabling is
        // caught; UTF-8 here must match the decoding in run, or the § codes would not compare
        // equal.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server = new ServerConsole(plugins.toFile());
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    // What the server prints for these console lines.
    private String run(String... lines) {
        // Clearing first drops output from setup and earlier calls, so the result holds only what
        // these lines printed.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String says(String player, String message) {
        // Player.sendMessage adds "[name] " in front, so says("steve", "x") gives "[steve]
        // §6[Warps]§r x\n".
        return "[" + player + "] §6[Warps]§r " + message + "\n";
    }

    private Path config() {
        // ServerConsole enables the plug-in in <plugins>/<name from plugin.yml>, so this path
        // expects that name to be Warps.
        return plugins.resolve("Warps/config.yml");
    }

    @Test
    void enableWritesTheDefaultConfigAndRegistersTheCommands() throws IOException {
        try (InputStream bundled = Warps.class.getResourceAsStream("/config.yml")) {
            // The file must match the bundled resource exactly, so enabling may copy it but not
            // rewrite it.
            assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8), Files.readString(config()));
        }
        assertEquals(says("steve", "/warp <warp>"), run("steve /warp"));
        // /spawn is not declared in plugin.yml, so getCommand gives null and the server, not
        // Warps, answers.
        assertEquals("Unknown command\n", run("steve /spawn"));
    }

    @Test
    void helpNeedsWarpsUse() {
        String[] help = run("op steve", "steve /warps").split("\n");
        // An op holds every node; five help lines are expected, and no '&' may survive colour
        // translation.
        assertEquals(5, help.length);
        assertEquals("[steve] §6[Warps]§r §e/warp <warp> §7- teleports you to a warp", help[0]);
        for (String line : help) {
            assertTrue(line.startsWith("[steve] §6[Warps]§r §e/warp") && !line.contains("&"), line);
        }
        assertEquals("", run("alex /warps"));
    }

    @Test
    void createStoresTheBlockWhereTheSenderStands() throws IOException {
        // tp takes yaw before pitch, so yaw is 89.6 and pitch is 10.2.
        run("op steve", "tp steve world 10.7 64 -0.3 89.6 10.2");
        assertEquals(says("steve", "§aWarp SPAWN created."), run("steve /warps create Spawn"));
        // Block coordinates are floored (10.7 to 10, -0.3 to -1) while angles are rounded (89.6 to
        // 90, 10.2 to 10).
        assertTrue(Files.readString(config()).contains(
                "  spawn:\n    world: world\n    x: 10\n    y: 64\n    z: -1\n    pitch: 10\n    yaw: 90\n"));

        run("tp steve world 0 64 0 0 0");
        // Names are stored in lower case and shown in upper case, so spawn clashes with the Spawn
        // created above.
        assertEquals(says("steve", "§cThat warp already exists."), run("steve /warps create spawn"));
        assertEquals(says("steve", "/warps create <warp>"), run("steve /warps create"));
        // warps.use alone cannot create a warp; the warps.* node can.
        assertEquals(says("alex", "§cYou do not have permission."), run("perm alex warps.use", "alex /warps create shop"));
        assertEquals(says("bob", "§aWarp SHOP created."), run("perm bob warps.*", "bob /warps create shop"));
    }

    @Test
    void deleteRemovesTheWarp() throws IOException {
        run("op steve", "steve /warps create spawn");
        assertEquals(says("steve", "§aWarp SPAWN deleted."), run("steve /warps delete spawn"));
        assertFalse(Files.readString(config()).contains("spawn"));
        assertEquals(says("steve", "§cThat warp does not exist."), run("steve /warps delete spawn"));
    }

    @Test
    void addGrantsAndRemoveDenies() {
        run("op steve", "steve /warps create spawn");
        assertEquals(says("alex", "§cThat warp has not been granted."), run("alex /warp spawn"));
        assertEquals(says("steve", "§aALEX may now use SPAWN."), run("steve /warps add alex spawn"));
        assertEquals(says("alex", "§aWarped to SPAWN."), run("alex /warp spawn"));
        assertEquals(says("steve", "§cThat player already has that warp."), run("steve /warps add alex spawn"));

        assertEquals(says("steve", "§aALEX may no longer use SPAWN."), run("steve /warps remove alex spawn"));
        assertEquals(says("alex", "§cThat warp has not been granted."), run("alex /warp spawn"));
        run("steve /warps add alex spawn");
        assertEquals(says("alex", "§aWarped to SPAWN."), run("alex /warp spawn"));

        // A denial stops even an operator.
        run("steve /warps add steve spawn", "steve /warps remove steve spawn");
        assertEquals(says("steve", "§cThat warp has not been granted."), run("steve /warp spawn"));
        assertEquals(says("steve", "§cThat warp has not been granted."), run("steve /warps remove bob spawn"));

        // The console is no player: it gets a reply instead of a crash.
        assertEquals("[console] §6[Warps]§r Only players can use Warps commands.\n", run("/warps add bob spawn"));
    }

    @Test
    void warpTeleportsToAKnownWarpWithEveryField() throws Exception {
        run("op steve", "tp steve world 10.7 64 -0.3 89.6 10.2", "steve /warps create spawn", "tp steve world 0 64 0 0 0");
        assertEquals(says("steve", "§aWarped to SPAWN."), run("steve /warp spawn"));
        assertEquals("steve is at world 10 64 -1 90 10\n", run("where steve"));
        assertEquals(says("steve", "§cThat warp does not exist."), run("steve /warp nowhere"));

        Files.writeString(config(), Files.readString(config()).replace("    yaw: 90\n", ""));
        server = new ServerConsole(plugins.toFile());
        // The new server forgot that steve is an op, so he is made op again before warping.
        assertEquals(says("steve", "§cThat warp is missing some of its fields."), run("op steve", "steve /warp spawn"));
    }

    @Test
    void warpsAndGrantsOutliveARestart() throws Exception {
        run("op steve", "tp steve world_nether -5.5 70 3.2 -45.4 -20.6", "steve /warps create spawn",
                "steve /warps add alex spawn");
        // stop runs onDisable as a shutdown would, before a second server loads the same folder.
        server.stop();
        server = new ServerConsole(plugins.toFile());
        assertEquals(says("alex", "§aWarped to SPAWN."), run("alex /warp spawn"));
        // Position is floored (-5.5 to -6, 3.2 to 3) and angles are rounded (-45.4 to -45, -20.6
        // to -21).
        assertEquals("alex is at world_nether -6 70 3 -45 -21\n", run("where alex"));
    }
}
