/*
 * Sends the plugin's fixed chat replies: two aqua help lines, an aqua warp-list header, and a gray
 * teleport confirmation that embeds the warp name.
 */
package me.calvetia.playerwarp.Utils;

import me.calvetia.playerwarp.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Text
{
  Main _plugin;
  
  public Text(Main plugin)
  {
    this._plugin = plugin;
  }
  
  public void help(CommandSender s)
  {
    s.sendMessage(ChatColor.AQUA + "Help: set, del");
    s.sendMessage(ChatColor.AQUA + "Working on a better version!");
  }
  
  public void warplist(CommandSender s)
  {
    s.sendMessage(ChatColor.AQUA + "WARPLIST!");
  }
  
  public void warpMessage(CommandSender s, String name)
  {
    s.sendMessage(ChatColor.GRAY + "You teleported to " + name + "'s Warppoint!");
  }
}
