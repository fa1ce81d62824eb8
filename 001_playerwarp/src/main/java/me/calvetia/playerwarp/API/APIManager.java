/*
 * Creates one event handler and one warp store, the latter built from the plugin's server and data
 * folder, and returns those same instances from its getters.
 */
package me.calvetia.playerwarp.API;

import me.calvetia.playerwarp.Main;
import me.calvetia.playerwarp.Utils.Warp;

public class APIManager
{
  PWEventHandler _event;
  Main _plugin;
  Warp _warp;
  
  public APIManager(Main plugin)
  {
    this._plugin = plugin;
    
    this._event = new PWEventHandler(this._plugin);
    this._warp = new Warp(this._plugin.getServer(), this._plugin.getDataFolder());
  }
  
  public PWEventHandler getEventHandler()
  {
    return this._event;
  }
  
  public Main getPlugin()
  {
    return this._plugin;
  }
  
  public Warp getWarp()
  {
    return this._warp;
  }
}
