/*
 * Plugin entry point that builds its helpers on enable and dispatches its one command by the
 * number of arguments. onEnable writes the default config, creates the text helper, starts
 * metrics, may start the update checker, and last creates the warp store from the server and data
 * folder. onCommand depends on that store and text helper. Warps are keyed by name: a player's own
 * warp uses the player's name, while the admin forms take the name from the second argument.
 */
package me.calvetia.playerwarp;

import java.util.List;
import java.util.logging.Logger;

import me.calvetia.playerwarp.Metrics.PWMetricsGraphes;
import me.calvetia.playerwarp.Utils.AutoUpdater;
import me.calvetia.playerwarp.Utils.PWText;
import me.calvetia.playerwarp.Utils.Warp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PWMain extends JavaPlugin implements Listener {
	/**
	 * Read by PWMetricsGraphes.startMetrics; when false, metrics are skipped and only an info line
	 * is logged.
	 */
	public transient boolean useMetrics = true;

	public final static Logger logger = Bukkit.getLogger();

	private PWMetricsGraphes metrics;
	private PWText text;
	public Warp w;

	/**
	 * Prefix for normal replies: a yellow tag followed by gold text; PWText uses it too.
	 */
	public String s = ChatColor.YELLOW + "[PlayerWarp] "
			+ ChatColor.GOLD;
	/**
	 * Same tag followed by red, used for permission refusals and failures.
	 */
	public String sr = ChatColor.YELLOW + "[PlayerWarp] "
			+ ChatColor.RED;

	public void onEnable() {
		saveDefaultConfig();

		getLogger().info("PlayerWarp has been enabled");

		text = new PWText(this);

		metrics = new PWMetricsGraphes(this);
		metrics.startMetrics();

		// The updater starts only when config key update_checker is true and the plugin
		// description has a website; a true flag with no website skips it without logging.
		if (getConfig().getBoolean("update_checker") == true) {

			if (getDescription().getWebsite() != null) {
				new AutoUpdater(this);

			}
		} else {
			getLogger().info("You disabled the Update Checker ;(");
			getLogger().info("To be up to date please enable this Option in your config File!");
		}
		// Created last in onEnable, so getWarp returns null until enabling reaches this line.
		w = new Warp(this.getServer(), this.getDataFolder());

	}

	public void onDisable() {
		getLogger().info("PlayerWarp has been disabled.");
	}

	public PWText getText() {
		return text;
	}

	public Warp getWarp() {

		return w;

	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// No arguments lists every warp name for players holding playerwarp.list; without it the
		// command ends with no reply.
		if (args.length == 0) {
			Player player = (Player) sender;
			if (!player.hasPermission("playerwarp.list"))
				return true;
			try {
				// If building the list throws a NullPointerException, the catch reports 'No Warps
				// found!' instead.
				List<String> keys = w.getWarpNames();
				String message = ChatColor.YELLOW + "Warps: " + ChatColor.GOLD;
				// Each name gets ', ' after it, so names a and b give 'Warps: a, b, ' after the
				// colour codes.
				for (int i = 0; i < keys.size(); i++) {
					message = message + keys.get(i) + ", ";
				}

				sender.sendMessage(ChatColor.YELLOW + "The Warp List:");
				sender.sendMessage(message);
			} catch (NullPointerException e) {

				sender.sendMessage(ChatColor.YELLOW + "The Warp List:");
				sender.sendMessage("No Warps found!");
			}
		} else if (args.length == 1) {
			// With one argument, set, del, help and ? are subcommands, matched case-insensitively;
			// any other word is taken as a warp name to teleport to.
			if (args[0].equalsIgnoreCase("set")) {
				Player player = (Player) sender;
				if (!player.hasPermission("playerwarp.set")) {
					player.sendMessage(sr + "I'm sorry but you don't have the Permission!");
					return true;
				}
				try {
					// The player's own warp is stored under their name at their current location,
					// then the whole server is told how to reach it.
					w.setWarp(player.getName(), player.getLocation());
					player.sendMessage(s + "Warp succesfully set!");
					this.getServer().broadcastMessage(
							s + ChatColor.UNDERLINE
									+ player.getName() + ChatColor.RESET
									+ ChatColor.GOLD
									+ " did set his PlayerWarp! Warp to it with '/warp " + ChatColor.UNDERLINE
									+ player.getName() + ChatColor.RESET
									+ ChatColor.GOLD + "'!");

				} catch (Exception e) {
					sender.sendMessage(sr + "Something went wrong!");
					e.printStackTrace();
				}
			} else if (args[0].equalsIgnoreCase("del")) {
				Player player = (Player) sender;
				if (!player.hasPermission("playerwarp.del")) {
					player.sendMessage(sr + "I'm sorry but you don't have the Permission!");
					return true;
				}
				try {
					// Any exception from delWarp is reported as the player not having set a warp.
					w.delWarp(player.getName());
					player.sendMessage(s + "You deleted your PlayerWarp!");
				} catch (Exception e) {
					sender.sendMessage(sr + "You do not have set your PlayerWarp!");
				}
			} else if (args[0].equalsIgnoreCase("help")) {

				text.help(sender);
			} else if (args[0].equalsIgnoreCase("?")) {

				text.help(sender);
			} else {
				Player player = (Player) sender;
				Location wloc = null;
				if (!player.hasPermission("playerwarp.teleport")) {
					player.sendMessage(sr + "I'm sorry but you don't have the Permission!");
					return true;
				}
				try {
					// If the lookup throws, the full warp list is shown instead and no teleport
					// happens.
					wloc = w.getWarp(args[0]);
				} catch (Exception e) {

					List<String> keys = w.getWarpNames();
					String message = ChatColor.YELLOW + "Warps: "
							+ ChatColor.GOLD;
					for (int i = 0; i < keys.size(); i++) {
						message = message + keys.get(i) + ", ";
					}

					sender.sendMessage(ChatColor.YELLOW + "The Warp List:");
					sender.sendMessage(message);

					return true;
				}

				// Runs only after a lookup that did not throw; the confirmation shows the warp
				// name as typed.
				player.teleport(wloc);

				text.warpMessage(sender, args[0]);
			}

		} else if (args.length == 2) {
			// With two arguments, set and del act on the warp named in args[1] and need the
			// playerwarp.admin permissions.
			if (args[0].equalsIgnoreCase("set")) {
				Player player = (Player) sender;
				if (!player.hasPermission("playerwarp.admin.set")) {
					player.sendMessage(sr + "I'm sorry but you don't have the Permission!");
					return true;
				}
				try {
					// The warp is placed at the admin's own location, not at the named player's.
					w.setWarp(args[1], player.getLocation());
					player.sendMessage(s + "You set the PlayerWarp for " + ChatColor.UNDERLINE + args[1] + ChatColor.RESET+ ChatColor.GOLD + "!");
					this.getServer().broadcastMessage(
							s + ChatColor.UNDERLINE
									+ player.getName() + ChatColor.RESET
									+ ChatColor.GOLD
									+ " did set the PlayerWarp for " + ChatColor.UNDERLINE + args[1] + ChatColor.RESET + ChatColor.GOLD + " ! Warp to it with '/warp " + ChatColor.UNDERLINE
									+ args[1] + ChatColor.RESET + ChatColor.GOLD + "'!");

				} catch (Exception e) {
					sender.sendMessage(sr + "Something went wrong!");
					e.printStackTrace();
				}
			} else if (args[0].equalsIgnoreCase("del")) {
				Player player = (Player) sender;
				if (!player.hasPermission("playerwarp.admin.del")) {
					player.sendMessage(sr + "I'm sorry but you don't have the Permission!");
					return true;
				}
				try {
					w.delWarp(args[1]);
					player.sendMessage(s + "You deleted the PlayerWarp for " + args[1] + "!");
				} catch (Exception e) {
					sender.sendMessage(sr + "This Player Warp wasn't set!");
				}
			} else {
				// Other two-word forms, and three or more arguments, fall back to the help text.
				text.help(sender);
			}
		} else {
			text.help(sender);
		}

		// Every path returns true, so Bukkit never prints the command's usage message.
		return true;
	}

}
