package org.bukkit.configuration.file;

import java.util.Map;

/** Stand-in for a plugin's loaded config.yml: top-level values only. */
public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values == null ? Map.of() : values;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
