/*
 * Sends fixed chat replies with the plugin's gold tag: a command summary and a teleport
 * confirmation naming the warp.
 */
package me.calvetia.playerwarp.Utils;

import me.calvetia.playerwarp.PWMain;

import org.bukkit.command.CommandSender;

public class PWText {

	PWMain plugin;

	public PWText(PWMain plugin) {

		this.plugin = plugin;

	}

	public void help(CommandSender sender) {

		sender.sendMessage(plugin.s + "The Commands:  /pwarp set; "
				+ "/pwarp del");

	}

	public void warpMessage(CommandSender sender, String name) {

		sender.sendMessage(plugin.s + "You teleported to " + name
				+ "'s Warppoint!");

	}

}
