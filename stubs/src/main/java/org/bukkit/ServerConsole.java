// Stand-in for a Minecraft server: loads the plug-in as a server does, then runs console lines, each a
// player's command or an admin's action, until "stop" or the end of input. No game runs here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerConsole {

    private static final CommandSender CONSOLE = message -> System.out.println("[console] " + message);

    private final JavaPlugin plugin;

    /** Starts with no one online and a default server's worlds, and enables the plug-in in <plugins folder>/<name>/. */
    public ServerConsole(File pluginsFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = ServerConsole.class.getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        Bukkit.players.clear();
        Bukkit.worlds.clear();
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            Bukkit.worlds.put(name, new World(name));
        }
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ServerConsole server = new ServerConsole(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** One console line: "<player> /<command> [args...]", "/<command> [args...]" sent by the console,
     *  "op <player>", "perm <player> <node>", "tp <player> <world> <x> <y> <z> <yaw> <pitch>" or "where <player>". */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        boolean console = w[0].startsWith("/");
        if (console || w.length > 1 && w[1].startsWith("/")) {
            int at = console ? 0 : 1;
            String label = w[at].substring(1);
            Command command = plugin.getCommand(label.toLowerCase());
            if (command == null) {
                System.out.println("Unknown command");
            } else {
                command.execute(console ? CONSOLE : player(w[0]), label, Arrays.copyOfRange(w, at + 1, w.length));
            }
        } else if (w[0].equals("op")) {
            player(w[1]).setOp(true);
        } else if (w[0].equals("perm")) {
            player(w[1]).addPermission(w[2]);
        } else if (w[0].equals("tp")) {
            World world = Bukkit.worlds.computeIfAbsent(w[2], World::new);
            player(w[1]).teleport(new Location(world, Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    Double.parseDouble(w[5]), Float.parseFloat(w[6]), Float.parseFloat(w[7])));
        } else if (w[0].equals("where")) {
            Location l = player(w[1]).getLocation();
            System.out.println(w[1] + " is at " + l.getWorld().getName() + " " + num(l.x) + " " + num(l.y) + " "
                    + num(l.z) + " " + num(l.getYaw()) + " " + num(l.getPitch()));
        } else if (!w[0].isEmpty()) {
            System.out.println("Unknown command");
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    // A player named for the first time joins in "world" at 0 64 0.
    private static Player player(String name) {
        return Bukkit.players.computeIfAbsent(name, n -> new Player(n, new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0)));
    }

    private static String num(Object n) {
        return n.toString().replaceAll("\\.0$", "");
    }
}
