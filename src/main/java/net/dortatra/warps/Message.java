/*
 * Sends one chat line made of the config prefix, a space, then the text.
 */
package net.dortatra.warps;

import org.bukkit.command.CommandSender;

public class Message {
    public static void send(CommandSender p, String m) {
        // Sending plugin prefix from 'Warps.java'
        String prefix = Warps.getPrefix();
        p.sendMessage(prefix + " " + m);
    }
}
