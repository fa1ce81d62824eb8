/*
 * Starts the plugin's Metrics reporter only when the plugin's useMetrics flag is true. An
 * IOException from creating or starting it is logged at info level, so plugin startup continues.
 */
package me.calvetia.playerwarp.Metrics;

import java.io.IOException;
import java.util.logging.Level;

import me.calvetia.playerwarp.PWMain;

public class PWMetricsGraphes {
    PWMain plugin;

    public PWMetricsGraphes(PWMain plugin) {
        this.plugin = plugin;
    }

    public void startMetrics() {
        if (plugin.useMetrics) {
            try {
                Metrics metrics = new Metrics(plugin);  // Load the Metrics
                metrics.start(); // Start the Metrics
            } catch (IOException e) {
                plugin.getLogger().info(e.getMessage());
            }
        } else {
            PWMain.logger.log(Level.INFO, "Ignoring Metrics!");
        }
    }
}
