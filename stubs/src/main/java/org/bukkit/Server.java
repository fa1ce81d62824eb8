package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/** Stand-in for the Minecraft server: one world "world", its players, and a stream that shows what they are sent. */
public class Server {
    public final PrintStream out;
    /** Permissions that every player has; an operator has all. */
    public final Set<String> defaultPermissions = new HashSet<>();
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();

    public Server(PrintStream out) {
        this.out = out;
    }

    public void broadcastMessage(String message) {
        out.println("[Broadcast] " + message);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** The player of that name; one that is new joins at a spot of its own. */
    public Player join(String name) {
        return players.computeIfAbsent(name,
                n -> new Player(this, n, new Location(world, 10 * players.size(), 64, 0, 0, 0)));
    }
}
