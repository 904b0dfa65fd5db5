// Stand-in for the Bukkit API: a command that plugin.yml declares, handed to its executor by the server.
package org.bukkit.command;

public class Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** How the server hands a typed command to the executor, with the label as typed. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
