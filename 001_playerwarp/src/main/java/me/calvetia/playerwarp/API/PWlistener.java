package me.calvetia.playerwarp.API;

public class PWlistener
{
  public void onPlayerWarpDeleteWarpEvent() {}
  
  public void onPlayerWarpSetWarpEvent() {}
  
  public void onPlayerWarpWarpEvent() {}
}
