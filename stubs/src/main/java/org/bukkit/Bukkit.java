// Stand-in for the Bukkit API: the server's static entry point, over the stand-in server's worlds and players.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {

    static final Map<String, World> worlds = new HashMap<>();
    static final Map<String, Player> players = new HashMap<>();

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        for (Player p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return new OfflinePlayer(name);
    }
}
