/*
 * Plugin entry point plus static helpers over config.yml. onEnable stores this object in the
 * static plugin field that every helper and the Commands class read, so none of them may run
 * before enabling; it then registers Commands for both commands and writes the default config.
 * Warps live under warps.<name> as world, x, y, z, pitch and yaw; access lists live under
 * players.<uuid> as strings, where a bare name grants and a '-name' entry denies. Message getters
 * read one config key, translate its color codes and fill {WARP} and {PLAYER} with uppercased
 * values.
 */
package net.dortatra.warps;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Warps extends JavaPlugin {

    /**
     * Set in onEnable and cleared in onDisable; the static helpers use plugin instead.
     */
    public Warps instance;

    public Warps getInstance() {
        return instance;
    }

    // Logger
    public final Logger logger = Logger.getLogger("Minecraft");

    // Static reference used for config access
    public static Warps plugin;

    //OnDisable
    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " has been disabled!");
        instance = null;
    }

    public void onEnable() {
        instance = this;
        plugin = this;

        // Executors
        getCommand("warp").setExecutor(new Commands());
        getCommand("warps").setExecutor(new Commands());

        // config.yml
        saveDefaultConfig();

        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been enabled!");

    }

    /**
     * Loads the stored list, or starts empty when the player has none, drops one '-w' denial if
     * present, and appends w, so ["-spawn"] becomes ["spawn"]. The /warps add caller first checks
     * that w is not already granted.
     */
    public static void addWarp(OfflinePlayer p, String w) {
        List<String> warps = new ArrayList<String>();
        if (plugin.getConfig().contains("players." + p.getUniqueId().toString())) {
            warps = plugin.getConfig().getStringList("players." + p.getUniqueId().toString());
        }
        // remove drops only the first matching entry.
        if (getWarps(p).contains('-' + w)) {
            warps.remove('-' + w);
        }
        warps.add(w);
        plugin.getConfig().set("players." + p.getUniqueId().toString(), warps);
        // Saves to disk, then reloadConfig re-reads the file so later getConfig calls see the
        // saved copy.
        plugin.saveConfig();
        plugin.reloadConfig();
    }

    /**
     * Removes one w entry and appends '-w', turning a grant into a denial: ["spawn"] becomes
     * ["-spawn"]. The denial stays until addWarp clears it and blocks the warp even for ops.
     */
    public static void removeWarp(OfflinePlayer p, String w) {
        List<String> warps = plugin.getConfig().getStringList("players." + p.getUniqueId().toString());
        warps.remove(w);
        warps.add('-' + w);
        plugin.getConfig().set("players." + p.getUniqueId().toString(), warps);
        plugin.saveConfig();
        plugin.reloadConfig();
    }

    // Getting text messages out of config via plugin 'Warps' instance
    // and adding '\u00a7' intead of '&' to each string used in functions.
    public static String getPrefix() {
        String text = plugin.getConfig().getString("prefix");
        String prefix = ChatColor.translateAlternateColorCodes('&', text);
        return prefix;
    }

    public static String getCreateText(String warp) {
        String text = plugin.getConfig().getString("create-message");
        // With a create-message of "Created {WARP}", warp spawn gives "Created SPAWN".
        String create = ChatColor.translateAlternateColorCodes('&', text).replace("{WARP}", warp.toUpperCase());
        return create;
    }

    public static String getDeleteText(String warp) {
        String text = plugin.getConfig().getString("delete-message");
        String delete = ChatColor.translateAlternateColorCodes('&', text).replace("{WARP}", warp.toUpperCase());
        return delete;
    }

    public static String getNoPermText() {
        String text = plugin.getConfig().getString("nopermission-message");
        String noperm = ChatColor.translateAlternateColorCodes('&', text);
        return noperm;
    }

    public static String getAddText(OfflinePlayer p, String warp) {
        String text = plugin.getConfig().getString("add-message");
        // {PLAYER} comes from the OfflinePlayer's name, uppercased like {WARP}.
        String add = ChatColor.translateAlternateColorCodes('&', text).replace("{WARP}", warp.toUpperCase()).replace("{PLAYER}", p.getName().toUpperCase());
        return add;
    }

    public static String getRemoveText(OfflinePlayer p, String warp) {
        String text = plugin.getConfig().getString("remove-message");
        String remove = ChatColor.translateAlternateColorCodes('&', text).replace("{WARP}", warp.toUpperCase()).replace("{PLAYER}", p.getName().toUpperCase());
        return remove;
    }

    public static String getNotFoundText() {
        String text = plugin.getConfig().getString("invalid-message");
        String notfound = ChatColor.translateAlternateColorCodes('&', text);
        return notfound;
    }

    public static List<String> getHelpText() {
        // Each help line is colored on its own and sent as a separate message.
        List<String> text = plugin.getConfig().getStringList("help-messages");
        List<String> help = new ArrayList<String>();
        for (String s : text) {
            help.add(ChatColor.translateAlternateColorCodes('&', s));
        }
        return help;
    }

    public static String getWarpText(String warp) {
        String text = plugin.getConfig().getString("warp-message");
        String w = ChatColor.translateAlternateColorCodes('&', text).replace("{WARP}", warp.toUpperCase());
        return w;
    }

    /**
     * The list includes '-name' denials, so callers test for a bare name or a '-name' explicitly.
     */
    public static List<String> getWarps(OfflinePlayer p) {
        List<String> warps = plugin.getConfig().getStringList("players." + p.getUniqueId().toString());
        return warps;
    }

    public static boolean isSet(String warp) {
        // All six fields must be present; the caller's contains check only proves that the section
        // exists.
        if (plugin.getConfig().isSet("warps." + warp + ".world") && plugin.getConfig().isSet("warps." + warp + ".x") && plugin.getConfig().isSet("warps." + warp + ".y") && plugin.getConfig().isSet("warps." + warp + ".z") && plugin.getConfig().isSet("warps." + warp + ".pitch") && plugin.getConfig().isSet("warps." + warp + ".yaw")) {
            return true;
        } else {
            return false;
        }
    }

    public static Location getLoc(String key) {
        // key must end with a dot, as Commands builds it; the world is looked up by its stored
        // name.
        World world = Bukkit.getWorld(plugin.getConfig().getString(key + "world"));
        int x = plugin.getConfig().getInt(key + "x");
        int y = plugin.getConfig().getInt(key + "y");
        int z = plugin.getConfig().getInt(key + "z");
        int pitch = plugin.getConfig().getInt(key + "pitch");
        int yaw = plugin.getConfig().getInt(key + "yaw");
        // Location takes yaw before pitch; the stored ints widen to doubles and floats, so x = 10
        // puts the player at 10.0, the block corner.
        return new Location(world, x, y, z, yaw, pitch);
    }

    public static String getNoWarpText() {
        // Reads the same noaccess-message key as getNoAccessMessage; /warps remove sends it when
        // the player holds no grant.
        String text = plugin.getConfig().getString("noaccess-message");
        String nowarp = ChatColor.translateAlternateColorCodes('&', text);
        return nowarp;
    }

    public static String getAlreadyHasText() {
        String text = plugin.getConfig().getString("alreadyhas-message");
        String already = ChatColor.translateAlternateColorCodes('&', text);
        return already;
    }

    public static String getAlreadyExistsText() {
        String text = plugin.getConfig().getString("alreadyexists-message");
        String already = ChatColor.translateAlternateColorCodes('&', text);
        return already;
    }

    public static String getNotSetMessage() {
        String text = plugin.getConfig().getString("notset-message");
        String notset = ChatColor.translateAlternateColorCodes('&', text);
        return notset;
    }

    public static String getNoAccessMessage() {
        String text = plugin.getConfig().getString("noaccess-message");
        String noaccess = ChatColor.translateAlternateColorCodes('&', text);
        return noaccess;
    }

}
