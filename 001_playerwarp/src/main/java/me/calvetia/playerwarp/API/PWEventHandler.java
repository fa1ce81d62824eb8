/*
 * Keeps listeners in a map keyed by registration index and dispatches the three warp events to
 * them. Each callEvent overload hands one shared event object to every listener in index order,
 * then returns its final cancel flag, so a later listener can undo an earlier one's cancellation.
 */
package me.calvetia.playerwarp.API;

import java.util.HashMap;
import java.util.Map;

import me.calvetia.playerwarp.API.Events.PlayerWarpDeleteWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpSetWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpWarpEvent;
import me.calvetia.playerwarp.Main;

import org.bukkit.plugin.Plugin;

public class PWEventHandler
{
  Main _plugin;
  private Map<Integer, PWlistener> listener = new HashMap<>();
  
  public PWEventHandler(Main plugin)
  {
    this._plugin = plugin;
  }
  
  public void registerEvents(Plugin p, PWlistener l)
  {
    if (!this.listener.containsKey(p)) {
      // Keys are 0-based so the callEvent loops find every listener
      this.listener.put(this.listener.size(), l);
    }
  }
  
  public boolean callEvent(PlayerWarpDeleteWarpEvent event)
  {
    // The loop looks keys up as 0 to size()-1; with no listeners it does nothing and the result is
    // the event's initial false.
    for (int i = 0; i < this.listener.size(); i++)
    {
      PWlistener l = this.listener.get(i);
      l.onPlayerWarpDeleteWarpEvent(event);
    }
    return event.isCanceled();
  }
  
  public boolean callEvent(PlayerWarpSetWarpEvent event)
  {
    for (int i = 0; i < this.listener.size(); i++)
    {
      PWlistener l = this.listener.get(i);
      l.onPlayerWarpSetWarpEvent(event);
    }
    return event.isCanceled();
  }
  
  public boolean callEvent(PlayerWarpWarpEvent event)
  {
    for (int i = 0; i < this.listener.size(); i++)
    {
      PWlistener l = this.listener.get(i);
      l.onPlayerWarpWarpEvent(event);
    }
    return event.isCanceled();
  }
}
