package me.calvetia.playerwarp.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import me.calvetia.playerwarp.Exeptions.WarpNotFoundException;

import org.bukkit.Location;
import org.bukkit.Server;

/** The warps, kept in warps.properties in the data folder as "x,y,z,yaw,pitch,world"
 */
public class Warp {
	
	Server _server;
	File _file;
	Properties _warps = new Properties();
	
	/** Loads the warps saved in the data folder
	 */
	public Warp(Server server, File dataFolder) {
		_server = server;
		// The file may not exist until the first save.
		_file = new File(dataFolder, "warps.properties");
		// No file yet means no warps.
		if (_file.exists()) {
			try (InputStream in = new FileInputStream(_file)) {
				_warps.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
	
	/** The names of all warps, sorted
	 */
	public List<String> getWarpNames() {
		// Properties keeps no order; the TreeSet sorts names, e.g. Steve, Alex gives [Alex,
		// Steve].
		return new ArrayList<>(new TreeSet<>(_warps.stringPropertyNames()));
	}
	
	/** Sets a warp and saves the warps
	 */
	public void setWarp(String name, Location loc) throws IOException {
		// One entry per warp, e.g. Steve=1.5,70.0,-3.25,90.5,-12.0,world; the world name goes
		// last.
		_warps.setProperty(name, loc.getX() + "," + loc.getY() + "," + loc.getZ() + ","
				+ loc.getYaw() + "," + loc.getPitch() + "," + loc.getWorld().getName());
		save();
	}
	
	/** Deletes a warp and saves the warps
	 */
	public void delWarp(String name) throws WarpNotFoundException, IOException {
		// An unknown name throws before anything is written.
		if (_warps.remove(name) == null) {
			throw new WarpNotFoundException();
		}
		save();
	}
	
	/** The place of a warp
	 */
	public Location getWarp(String name) throws WarpNotFoundException {
		String warp = _warps.getProperty(name);
		if (warp == null) {
			throw new WarpNotFoundException();
		}
		// Limit 6 keeps everything after the fifth comma, the whole world name, in v[5].
		String[] v = warp.split(",", 6);
		return new Location(_server.getWorld(v[5]), Double.parseDouble(v[0]), Double.parseDouble(v[1]),
				Double.parseDouble(v[2]), Float.parseFloat(v[3]), Float.parseFloat(v[4]));
	}
	
	private void save() throws IOException {
		// The data folder may not exist yet; the whole file is rewritten on each save.
		_file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(_file)) {
			_warps.store(out, "PlayerWarp warps: x,y,z,yaw,pitch,world");
		}
	}
}
