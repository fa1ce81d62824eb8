package org.bukkit.plugin;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for what a plugin's plugin.yml says of it, read with SnakeYAML. */
public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    /**
     * Nothing is checked here, while Bukkit throws InvalidDescriptionException when name, version
     * or main is missing.
     */
    public PluginDescriptionFile(String pluginYml) {
        yml = new Yaml().load(pluginYml);
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getVersion() {
        return String.valueOf(yml.get("version"));
    }

    public String getWebsite() {
        return (String) yml.get("website");
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    /** The command declared under that name or alias, or null. */
    @SuppressWarnings("unchecked")
    public Command getCommand(String label) {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
        for (Map.Entry<String, Map<String, Object>> c : commands.entrySet()) {
            Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
            if (c.getKey().equals(label) || aliases instanceof List && ((List<?>) aliases).contains(label)) {
                return new Command(c.getKey());
            }
        }
        return null;
    }

    /** The permissions declared with default: true. */
    @SuppressWarnings("unchecked")
    public Set<String> getDefaultPermissions() {
        Set<String> names = new TreeSet<>();
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
        if (permissions != null) {
            permissions.forEach((name, p) -> {
                // Only the value true counts; Bukkit also accepts op and not op as defaults.
                if (Boolean.TRUE.equals(p.get("default"))) {
                    names.add(name);
                }
            });
        }
        return names;
    }
}
