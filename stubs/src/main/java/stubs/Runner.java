package stubs;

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

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server's part, not a server: loads one plugin jar, enables it,
 * hands it console lines as players' commands, and disables it at the end of input.
 */
public class Runner {
    public final Server server;
    public final JavaPlugin plugin;

    /** Enables a plugin as the server does: from its plugin.yml, with the data folder pluginsFolder/name. */
    public Runner(PrintStream out, ClassLoader loader, String pluginYml, File pluginsFolder) throws Exception {
        server = new Server(out);
        PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
        server.defaultPermissions.addAll(description.getDefaultPermissions());
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()));
        // An exception from onEnable reaches the caller here, while a Bukkit server logs it and
        // disables the plugin.
        plugin.onEnable();
    }

    /** One console line: "op player", or "player /command args...". */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 2 && words[0].equals("op")) {
            server.join(words[1]).op = true;
            return;
        }
        Command command = words.length > 1 && words[1].startsWith("/")
                ? plugin.getDescription().getCommand(words[1].substring(1)) : null;
        if (command == null) {
            server.out.println("Unknown command. Type: op <player>, or <player> /<command> [args...]");
            return;
        }
        // The result of onCommand is dropped; Bukkit would show the command's usage message when
        // it returns false.
        plugin.onCommand(server.join(words[0]), command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Runner.class.getClassLoader());
        String pluginYml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            pluginYml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Runner runner = new Runner(out, loader, pluginYml, new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                runner.console(line);
            }
        }
        runner.plugin.onDisable();
    }
}
