/*
 * Carries just a cancel flag, initially false, that listeners may set to stop a deletion.
 */
package me.calvetia.playerwarp.API.Events;

public class PlayerWarpDeleteWarpEvent
{
  private boolean _cancel = false;
  
  public boolean isCanceled()
  {
    return this._cancel;
  }
  
  public void setCanceled(boolean cancel)
  {
    this._cancel = cancel;
  }
}
