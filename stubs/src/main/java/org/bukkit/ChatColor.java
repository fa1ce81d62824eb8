package org.bukkit;

/** Stand-in for Bukkit's chat colours: each prints as its Minecraft colour code. */
public enum ChatColor {
    AQUA('b'), GRAY('7'), YELLOW('e'), GOLD('6'), RED('c'), UNDERLINE('n'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
