/*
 * Starts the plugin and handles its warp command. Enabling builds the text helper, starts metrics,
 * creates the auto-updater only when the plugin description gives a website, and sets up the API
 * manager whose warp store onCommand uses. onCommand branches on argument count: none lists warps,
 * one sets or deletes the sender's own warp, shows help or teleports, and two sets or deletes a
 * named warp under admin permissions. Each warp action checks a permission, then fires its event
 * and stops if a listener cancelled it.
 */
package me.calvetia.playerwarp;

import java.util.List;
import java.util.logging.Logger;

import me.calvetia.playerwarp.API.APIManager;
import me.calvetia.playerwarp.API.Events.PlayerWarpDeleteWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpSetWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpWarpEvent;
import me.calvetia.playerwarp.Metrics.MetricsGraphes;
import me.calvetia.playerwarp.Utils.AutoUpdater;
import me.calvetia.playerwarp.Utils.Text;
import me.calvetia.playerwarp.Utils.Warp;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
  implements Listener
{
  public transient boolean useMetrics = true;
  public static final Logger logger = Bukkit.getLogger();
  private MetricsGraphes metrics;
  private Text text;
  private APIManager api;
  private Warp w;
  
  public void onEnable()
  {
    getLogger().info("PlayerWarp has been enabled");
    
    this.text = new Text(this);
    this.metrics = new MetricsGraphes(this);
    this.metrics.startMetrics();
    if (getDescription().getWebsite() != null) {
      new AutoUpdater(this);
    }
    this.api = new APIManager(this);
    // onCommand works through this field, so it shares the Warp instance the API manager created
    // instead of making another.
    this.w = this.api.getWarp();
  }
  
  public void onDisable()
  {
    getLogger().info("PlayerWarp has been disabled.");
  }
  
  public Text getText()
  {
    return this.text;
  }
  
  public APIManager getAPIManager()
  {
    return this.api;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (args.length == 0)
    {
      // Every branch that checks permissions casts the sender to Player, so those commands expect
      // a player sender.
      Player p = (Player)sender;
      if (!p.hasPermission("playerwarp.list")) {
        // A missing permission ends silently; returning true keeps Bukkit from showing the usage
        // text.
        return true;
      }
      List<String> keys = this.w.getWarpNames();
      String s = "Warps: ";
      // For warps a and b this builds "Warps: a, b, ", with a separator after every name.
      for (int i = 0; i < keys.size(); i++) {
        s = s + keys.get(i) + ", ";
      }
      sender.sendMessage("The WarpListe:");
      sender.sendMessage(s);
      return true;
    }
    if (args.length == 1) {
      // With one argument, set and del act on the warp named after the sender, help and ? print
      // help, and any other word is taken as a warp name.
      if (args[0].equalsIgnoreCase("set"))
      {
        Player p = (Player)sender;
        if (!p.hasPermission("playerwarp.set")) {
          return true;
        }
        // A true result means a listener cancelled the event, so nothing is saved.
        if (this.api.getEventHandler().callEvent(new PlayerWarpSetWarpEvent())) {
          return true;
        }
        try
        {
          this.w.setWarp(p.getName(), p.getLocation());
        }
        catch (Exception e)
        {
          sender.sendMessage("Something went wrong!");
          e.printStackTrace();
        }
      }
      else if (args[0].equalsIgnoreCase("del"))
      {
        Player p = (Player)sender;
        if (!p.hasPermission("playerwarp.del")) {
          return true;
        }
        if (this.api.getEventHandler().callEvent(new PlayerWarpDeleteWarpEvent())) {
          return true;
        }
        try
        {
          this.w.delWarp(p.getName());
        }
        catch (Exception e)
        {
          // Any exception from delWarp is reported as the warp not being set.
          sender.sendMessage("You do not have set your PlayerWarp!");
        }
      }
      else if (args[0].equalsIgnoreCase("help"))
      {
        this.text.help(sender);
      }
      else if (args[0].equalsIgnoreCase("?"))
      {
        this.text.help(sender);
      }
      else
      {
        // A warp called set, del, help or ? is never reached here, since those words are matched
        // first.
        Player p = (Player)sender;
        if (!p.hasPermission("playerwarp.teleport")) {
          return true;
        }
        if (this.api.getEventHandler().callEvent(new PlayerWarpWarpEvent())) {
          return true;
        }
        try
        {
          // A failed lookup or teleport lands in the catch, which lists the warps and returns
          // before the confirmation below.
          p.teleport(this.w.getWarp(args[0]));
        }
        catch (Exception e)
        {
          // Unknown warp: show the available ones instead
          List<String> keys = this.w.getWarpNames();
          String s = "Warps: ";
          for (int i = 0; i < keys.size(); i++) {
            s = s + keys.get(i) + ", ";
          }
          sender.sendMessage("The WarpListe:");
          sender.sendMessage(s);
          return true;
        }
        this.text.warpMessage(sender, args[0]);
      }
    }
    else if (args.length == 2)
    {
      // With two arguments the second names the target warp, and admin permissions replace the
      // personal ones.
      if (args[0].equalsIgnoreCase("set"))
      {
        Player p = (Player)sender;
        if (!p.hasPermission("playerwarp.admin.set")) {
          return true;
        }
        if (this.api.getEventHandler().callEvent(new PlayerWarpSetWarpEvent())) {
          return true;
        }
        try
        {
          this.w.setWarp(args[1], p.getLocation());
        }
        catch (Exception e)
        {
          sender.sendMessage("Something went wrong!");
          e.printStackTrace();
        }
      }
      else if (args[0].equalsIgnoreCase("del"))
      {
        Player p = (Player)sender;
        if (!p.hasPermission("playerwarp.admin.del")) {
          return true;
        }
        if (this.api.getEventHandler().callEvent(new PlayerWarpDeleteWarpEvent())) {
          return true;
        }
        try
        {
          this.w.delWarp(args[1]);
        }
        catch (Exception e)
        {
          sender.sendMessage("This Player Warp wasn't set!");
        }
      }
      else
      {
        this.text.help(sender);
      }
    }
    else {
      // Three or more arguments only print help.
      this.text.help(sender);
    }
    return true;
  }
}
