package me.calvetia.playerwarp.Utils;

import me.calvetia.playerwarp.Main;

import org.bukkit.command.CommandSender;

public class Text {
    /** Plugin instance
     */
    Main _plugin;
    
    /** Stores the plugin instance
     * @param plugin The Instance of the Plugin
     */
    public Text(Main plugin)
    {
        _plugin = plugin;
    }
    
    /**
     * Lists only set and del, not the list or teleport forms.
     */
    public void help(CommandSender who){
    	who.sendMessage(_plugin.s + "The Commands:  /pwarp set; /pwarp del");
    }
    
    public void warpMessage(CommandSender who, String name){
    	// The name is shown exactly as typed, e.g. "steve" gives "You teleported to steve's
    	// Warppoint!".
    	who.sendMessage(_plugin.s + "You teleported to " + name + "'s Warppoint!");
    }
}
