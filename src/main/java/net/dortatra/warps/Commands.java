/*
 * Runs the /warps admin command and the /warp travel command for players, keeping all state in the
 * plugin config through the static Warps.plugin reference. /warps create stores the sender's block
 * position and rounded view angles under warps.<name>, delete drops that section, and add and
 * remove edit a named player's access list through Warps.addWarp and Warps.removeWarp. /warp
 * checks that the warp exists, that all six location fields are set and that the sender has
 * access, then teleports to the location Warps.getLoc rebuilds. Every reply goes through
 * Message.send, so each carries the config prefix.
 */
package net.dortatra.warps;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Every command reads the sender as a player, so the console only gets a reply.
        if (!(sender instanceof Player)) {
            Message.send(sender, "Only players can use Warps commands.");
            return true;
        }
        Player p = (Player) sender;
        // /warps | /warps create | delete | add | remove
        if (commandLabel.equalsIgnoreCase("warps") && hasPermission(p, "warps.use")) {
            if (args.length < 1) {
                for (String s : Warps.getHelpText()) {
                    Message.send(p, s);
                }
            } else if (args[0].equalsIgnoreCase("create")) {
                if (hasPermission(p, "warps.create")) {
                    if (args.length >= 2) {
                        // Names are lowercased, so Spawn and spawn hit the same warps.spawn key;
                        // messages show them uppercased.
                        String warp = args[1].toLowerCase();
                        // An existing name is never overwritten, so moving a warp takes a delete
                        // and then a create.
                        if (!(Warps.plugin.getConfig().contains("warps." + warp))) {
                            Location l = p.getLocation();
                            String world = l.getWorld().getName();
                            // Block coordinates floor the position, so x = 10.7 is stored as 10
                            // and x = -0.3 as -1.
                            int x = l.getBlockX();
                            int y = l.getBlockY();
                            int z = l.getBlockZ();
                            // Angles are stored as whole degrees, so a pitch of 12.6 becomes 13.
                            int pitch = Math.round(l.getPitch());
                            int yaw = Math.round(l.getYaw());
                            Warps.plugin.getConfig().set("warps." + warp + ".world", world);
                            Warps.plugin.getConfig().set("warps." + warp + ".x", x);
                            Warps.plugin.getConfig().set("warps." + warp + ".y", y);
                            Warps.plugin.getConfig().set("warps." + warp + ".z", z);
                            Warps.plugin.getConfig().set("warps." + warp + ".pitch", pitch);
                            Warps.plugin.getConfig().set("warps." + warp + ".yaw", yaw);
                            Warps.plugin.saveConfig();
                            Message.send(p, Warps.getCreateText(warp));
                        } else {
                            Message.send(p, Warps.getAlreadyExistsText());
                        }
                    } else {
                        Message.send(p, "/warps create <warp>");
                    }
                } else {
                    Message.send(p, Warps.getNoPermText());
                }
            } else if (args[0].equalsIgnoreCase("delete")) {
                if (hasPermission(p, "warps.delete")) {
                    if (args.length >= 2) {
                        String warp = args[1].toLowerCase();
                        if (Warps.plugin.getConfig().contains("warps." + warp)) {
                            // Setting the section to null drops all six fields at once; players'
                            // access lists are not touched, so their entries apply again if the
                            // name is recreated.
                            Warps.plugin.getConfig().set("warps." + warp, null);
                            Warps.plugin.saveConfig();
                            Message.send(p, Warps.getDeleteText(warp));
                        } else {
                            Message.send(p, Warps.getNotFoundText());
                        }
                    } else {
                        Message.send(p, "/warps delete <warp>");
                    }
                } else {
                    Message.send(p, Warps.getNoPermText());
                }

            } else if (args[0].equalsIgnoreCase("add")) {
                if (hasPermission(p, "warps.add")) {
                    if (args.length >= 3) {
                        String warp = args[2].toLowerCase();
                        @SuppressWarnings("deprecation")
                        OfflinePlayer op = Bukkit.getOfflinePlayer(args[1].toLowerCase());
                        if (Warps.plugin.getConfig().contains("warps." + warp)) {
                            // Only a bare grant blocks a repeat add; a '-' denial entry does not
                            // count here, and addWarp clears it.
                            if (!(Warps.getWarps(op).contains(warp))) {
                                Warps.addWarp(op, warp);
                                Message.send(p, Warps.getAddText(op, warp));
                            } else {
                                Message.send(p, Warps.getAlreadyHasText());
                            }
                        } else {
                            Message.send(p, Warps.getNotFoundText());
                        }
                    } else {
                        Message.send(p, "/warps add <player> <warp>");
                    }
                } else {
                    Message.send(p, Warps.getNoPermText());
                }

            } else if (args[0].equalsIgnoreCase("remove")) {
                if (hasPermission(p, "warps.remove")) {
                    if (args.length >= 3) {
                        String warp = args[2].toLowerCase();
                        @SuppressWarnings("deprecation")
                        OfflinePlayer op = Bukkit.getOfflinePlayer(args[1].toLowerCase());
                        if (Warps.plugin.getConfig().contains("warps." + warp)) {
                            // Only an existing grant can be removed; removeWarp swaps it for a '-'
                            // denial.
                            if (Warps.getWarps(op).contains(warp)) {
                                Warps.removeWarp(op, warp);
                                Message.send(p, Warps.getRemoveText(op, warp));
                            } else {
                                Message.send(p, Warps.getNoWarpText());
                            }
                        } else {
                            Message.send(p, Warps.getNotFoundText());
                        }
                    } else {
                        Message.send(p, "/warps remove <player> <warp>");
                    }
                } else {
                    Message.send(p, Warps.getNoPermText());
                }

            }
        }
        // /warp
        if (commandLabel.equalsIgnoreCase("warp")) {
            if (args.length >= 1) {
                String warp = args[0].toLowerCase();
                // The trailing dot lets getLoc append field names directly, giving keys like
                // warps.spawn.x.
                String key = "warps." + warp + ".";
                if (Warps.plugin.getConfig().contains("warps." + warp)) {
                    // A section missing any of its six location fields gets the not-set reply
                    // instead of a teleport.
                    if (Warps.isSet(warp)) {
                        // This branch decides access through hasWarp alone and makes no
                        // hasPermission check.
                        if (hasWarp(p, warp)) {
                            p.teleport(Warps.getLoc(key));
                            Message.send(p, Warps.getWarpText(warp));
                        } else {
                            Message.send(p, Warps.getNoAccessMessage());
                        }
                    } else {
                        Message.send(p, Warps.getNotSetMessage());
                    }
                } else {
                    Message.send(p, Warps.getNotFoundText());
                }
            } else {
                Message.send(p, "/warp <warp>");
            }
        }
        // Returning true keeps Bukkit from printing the command's usage text; each branch sends
        // its own usage line instead.
        return true;
    }

    /**
     * Ops and holders of warps.* pass every check; otherwise the specific node, such as
     * warps.create, decides.
     */
    private boolean hasPermission(Player p, String permission) {
        if (p.isOp() || p.hasPermission("warps.*")) {
            return true;
        } else {
            return p.hasPermission(permission);
        }
    }

    /**
     * A '-name' entry denies even ops, ops pass next, and everyone else needs the bare name; '-' +
     * warp concatenates to a string. E.g. list ["spawn", "-mine"] gives spawn yes, mine no even
     * for an op, and shop only for an op.
     */
    private boolean hasWarp(Player p, String warp) {
        if (Warps.getWarps(p).contains('-' + warp)) {
            return false;
        } else {
            if (p.isOp()) {
                return true;
            } else {
                return Warps.getWarps(p).contains(warp);
            }
        }
    }
}
