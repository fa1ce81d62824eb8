package org.bukkit.plugin;

import java.util.logging.Logger;

/** Stand-in for a loaded plugin, as other code sees it. */
public interface Plugin {
    Logger getLogger();

    PluginDescriptionFile getDescription();
}
