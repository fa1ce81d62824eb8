package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/** Stand-in for a player on the stand-in server: what it is sent and where it goes are printed. */
public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private Location location;
    public boolean op;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    /**
     * An op passes every check here; in Bukkit an op still lacks permissions declared default:
     * false.
     */
    public boolean hasPermission(String permission) {
        return op || server.defaultPermissions.contains(permission);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        server.out.println("[" + name + " stands at " + location + "]");
        return true;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[to " + name + "] " + message);
    }
}
