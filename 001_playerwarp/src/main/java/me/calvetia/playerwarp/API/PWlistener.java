/*
 * Base listener with three empty handlers, so a subclass overrides only the events it needs and
 * cancels one by calling setCanceled on it.
 */
package me.calvetia.playerwarp.API;

import me.calvetia.playerwarp.API.Events.PlayerWarpDeleteWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpSetWarpEvent;
import me.calvetia.playerwarp.API.Events.PlayerWarpWarpEvent;

public class PWlistener
{
  public void onPlayerWarpDeleteWarpEvent(PlayerWarpDeleteWarpEvent event) {}
  
  public void onPlayerWarpSetWarpEvent(PlayerWarpSetWarpEvent event) {}
  
  public void onPlayerWarpWarpEvent(PlayerWarpWarpEvent event) {}
}
