package me.calvetia.playerwarp.Utils;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bukkit.plugin.java.JavaPlugin;
import org.w3c.dom.Element;

/** Checks the BukkitDev files feed at the plugin's website for a newer version
 */
public class AutoUpdater {
	
	/** Runs the check and logs what it found
	 */
	public AutoUpdater(JavaPlugin plugin) {
		String website = plugin.getDescription().getWebsite();
		try {
			// The feed is read from website + "files.rss", so the website must end in "/"; only
			// the first item counts.
			Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(website + "files.rss").getElementsByTagName("item").item(0);
			String title = item.getElementsByTagName("title").item(0).getTextContent().trim();
			// The title only has to end with this plugin's version, e.g. "PlayerWarp 1.0" for 1.0.
			if (title.endsWith(plugin.getDescription().getVersion())) {
				plugin.getLogger().info("PlayerWarp is up to date.");
			} else {
				plugin.getLogger().info("An update is available: " + title + ", get it at " + website);
			}
		} catch (Exception e) {
			// Any failure, a feed with no item included, is only logged and enabling goes on.
			plugin.getLogger().warning("The update check failed: " + e);
		}
	}
}
