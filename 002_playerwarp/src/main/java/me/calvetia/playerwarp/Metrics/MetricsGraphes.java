/*
 * Starts Metrics reporting for the plugin only when its useMetrics flag is true, and otherwise
 * logs that metrics are being ignored.
 */
package me.calvetia.playerwarp.Metrics;

import java.io.IOException;
import java.util.logging.Level;

import me.calvetia.playerwarp.Main;

public class MetricsGraphes
{
    Main _plugin;
    
	public MetricsGraphes(Main plugin)
    {
        _plugin = plugin;
    }
    
    public void startMetrics()
    {
    	
    	if(_plugin.useMetrics) {
    		try {
    		    Metrics metrics = new Metrics(this._plugin);
    		    
    		    metrics.start();
    		    
    		} catch (IOException e) {
    			// An IOException is only logged, so enabling the plugin continues without metrics.
    			_plugin.getLogger().info(e.getMessage());
    		}
    	}  else {
    		Main.logger.log(Level.INFO, "Ignoring Metrics!");
    	}
    }
}
