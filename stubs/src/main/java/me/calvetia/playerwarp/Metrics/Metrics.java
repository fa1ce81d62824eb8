package me.calvetia.playerwarp.Metrics;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/** Stand-in for the MCStats "Plugin Metrics" client: it logs what it would report and sends nothing. */
public class Metrics {
    private final Plugin plugin;

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public void start() {
        plugin.getLogger().info("Metrics (stand-in, sends nothing) would report "
                + plugin.getDescription().getName() + " " + plugin.getDescription().getVersion());
    }
}
