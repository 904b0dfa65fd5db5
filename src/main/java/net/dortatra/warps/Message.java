package net.dortatra.warps;

import org.bukkit.entity.Player;

public class Message {
    public static void send(Player p, String m) {
        // Sending plugin prefix from 'Warps.java'
        String prefix = Warps.getPrefix();
        p.sendMessage(prefix + " " + m);
    }
}
