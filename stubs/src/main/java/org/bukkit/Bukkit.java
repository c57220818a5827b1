// Stands in for Bukkit's server and API and is not them.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A console server for one plugin jar: java -jar bukkit-stand-in-1.0-server.jar PLUGIN.jar, then
 * one line at a time on standard input: join NAME, quit NAME, op NAME, NAME: /command args (that
 * online player types it), /command args (the console types it), and stop.
 */
public final class Bukkit {

    private static final Pattern PLAYER_COMMAND = Pattern.compile("(\\S+): /(.*)");

    private static final PluginManager pluginManager = new PluginManager();
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Map<String, Player> online = new HashMap<>();
    private static final Set<String> ops = new HashSet<>();
    private static final CommandSender console = message -> System.out.println(message);
    private static JavaPlugin plugin;

    private Bukkit() {
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (console(line == null ? "stop" : line));
    }

    /**
     * Loads the plugin from a jar or a classes folder by its plugin.yml, declares its commands and
     * enables it.
     */
    @SuppressWarnings("unchecked")
    public static void load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Bukkit.class.getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        // Only the names under commands are registered here; aliases from plugin.yml are ignored,
        // unlike Bukkit, which registers them too.
        for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(name.toLowerCase(), new PluginCommand());
        }
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile((String) yml.get("name"), (String) yml.get("version")));
        plugin.setEnabled(true);
    }

    /**
     * Runs one console line; returns false after stop, which disables the plugin.
     */
    public static boolean console(String line) {
        line = line.trim();
        String[] words = line.split("\\s+", 2);
        String name = words.length > 1 ? words[1] : "";
        Matcher playerCommand = PLAYER_COMMAND.matcher(line);
        if (words[0].equals("stop")) {
            pluginManager.disablePlugin(plugin);
            return false;
        } else if (words[0].equals("join")) {
            Player player = new Player(name);
            online.put(name.toLowerCase(), player);
            OfflinePlayer.joined.put(name.toLowerCase(), name);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            online.remove(name.toLowerCase());
        } else if (words[0].equals("op")) {
            ops.add(name.toLowerCase());
        } else if (words[0].startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (playerCommand.matches()) {
            Player player = getPlayer(playerCommand.group(1));
            if (player == null) {
                System.out.println(playerCommand.group(1) + " is not online");
            } else {
                dispatch(player, playerCommand.group(2));
            }
        } else if (!words[0].isEmpty()) {
            System.out.println("Unknown console line: " + line);
        }
        return true;
    }

    private static void dispatch(CommandSender sender, String typed) {
        String[] words = typed.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            System.out.println("Unknown command: /" + words[0]);
        } else if (command.getExecutor() == null) {
            System.out.println("/" + words[0] + " has no executor");
        } else {
            try {
                // The boolean that onCommand returns is ignored here; Bukkit sends the command's
                // usage from plugin.yml to the sender when it is false.
                command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (RuntimeException e) {
                // Bukkit instead tells the sender that an internal error occurred; here the
                // exception goes to standard output whoever the sender is.
                System.out.println("An internal error occurred while running /" + words[0] + ": " + e);
            }
        }
    }

    public static boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public static PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Server");
    }

    public static Player getPlayer(String name) {
        // Only an exact name, ignoring case, is found here; Bukkit's getPlayer(String) also
        // matches an online player whose name starts with the given text.
        return online.get(name.toLowerCase());
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new OfflinePlayer(OfflinePlayer.joined.getOrDefault(name.toLowerCase(), name));
    }
}
