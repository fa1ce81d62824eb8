package me.calvetia.playerwarp;

import java.util.List;
import java.util.logging.Logger;

import me.calvetia.playerwarp.Metrics.MetricsGraphes;
import me.calvetia.playerwarp.Utils.AutoUpdater;
import me.calvetia.playerwarp.Utils.Text;
import me.calvetia.playerwarp.Utils.Warp;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Main PlayerWarp-Class
 * 
 * @category Minecraft
 */
public class Main
    extends JavaPlugin
    implements Listener
{
	/** Default Value for metric setting: The plugins uses Metrics
	 */
	public transient boolean useMetrics = true;
	
	/** Logger of the server
	 */
	public static final Logger logger = Bukkit.getLogger();

	/** Sets up config, metrics, update checker and warps
	 */
	@Override
    public void onEnable()
    {
    	// Writes the bundled config.yml only when none exists yet, so the update_checker read
    	// below finds a value.
    	saveDefaultConfig();
        this.getLogger().info("PlayerWarp has been enabled");
        
        // Text and Warp must exist before any command arrives, because onCommand uses them without
        // null checks.
        this.text = new Text(this);
        this.metrics = new MetricsGraphes(this);
        this.metrics.startMetrics();
        
        // The updater runs only when update_checker is true and plugin.yml declares a website.
        if(getConfig().getBoolean("update_checker")){
        	
        	if(this.getDescription().getWebsite() != null){
	        	new AutoUpdater(this);
        	}
        	
        } else {
        	this.getLogger().info("You disabled the Update Checker ;(");
        	this.getLogger().info("To be up to date please enable this Option in your config File!");
        }
        
        // Warps are loaded from the plugin's data folder.
        this.w = new Warp(getServer(), getDataFolder());

    }
	
	/** Read the logging for your server console :D
	 */
	@Override
	public void onDisable()
	{
        this.getLogger().info("PlayerWarp has been disabled.");
	}
	
	/**	Set a default message prefix
	 */
    public String s = ChatColor.YELLOW + "[PlayerWarp] " + ChatColor.GOLD;
    
    /** Set a default error message prefix
     */
    public String sr = ChatColor.YELLOW + "[PlayerWarp] " + ChatColor.RED;
    
    /** Metrics helper
     */
    private MetricsGraphes metrics;
    
    
    private Text text;
    public Text getText(){
    	return this.text;
    }
    
    /**
     * Also exposed as a public field; other classes may read or replace it directly.
     */
    public Warp w;
    public Warp getWarp(){
    	return this.w;
    }

	/** When getting command
	 * @param sender Who sent the command
	 * @param cmd Used command
	 * @param label 
	 * @param args Arguments which send to the command
	 * @return bool
	 */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
    	
        // With no arguments, list all warps. A sender without playerwarp.list gets no message at
        // all, unlike the other branches.
        if (args.length == 0){
        	
        	//Create 'player variable' (better for later)
			Player p = ((Player) sender);
			
        	//Check permission
			if (!p.hasPermission("playerwarp.list")){
				return true;
			}
			
			//Create Warplist show-variables
            List<String> keys = w.getWarpNames();
        	String warpListText = "Warps: ";
        	
        	//Builid String
        	for (int i = 0; i < keys.size(); i++) {
        	    warpListText = warpListText + keys.get(i) + ", ";
        	}
        	
        	//Link String
        	sender.sendMessage("The WarpListe:");
        	sender.sendMessage(warpListText);
            
        } else if (args.length == 1) {
        	
        		// Subcommand names win over warp names: a warp called "set", "del", "help" or "?"
        		// cannot be reached with a one-argument teleport.
        		if(args[0].equalsIgnoreCase("set")){
        			
        			//Create 'player variable' (better for later)
        			Player p = ((Player) sender);
        			
        			//Check permission
        				if (!p.hasPermission("playerwarp.set")){
        					p.sendMessage(sr + "I'm sorry but you don't have the Permission!");
        					return true;
        				}
        				
        			//Call the main Part
        				try{
        			
        					// A player's own warp is stored under p.getName(), the same key that
        					// "/pwarp <name>" and "/pwarp del" use.
        					w.setWarp(p.getName(), p.getLocation());
        					
            				p.sendMessage(s + "Warp succesfully set!");
            				getServer().broadcastMessage(s + ChatColor.UNDERLINE + p.getName() + ChatColor.RESET
            						+ ChatColor.GOLD + " did set his PlayerWarp!" + " Warp to it with '/warp "
            					+ p.getDisplayName() + "'!"); //Broadcast
                    
                    
        				} catch (Exception e) {
        					sender.sendMessage(sr + "Something went wrong!");
        					e.printStackTrace();
        				}
            			
        		} else if (args[0].equalsIgnoreCase("del")){
        			
        			//Create 'player variable' (better for later)
        			Player p = ((Player) sender);
        			
        			//Check permission
        				if (!p.hasPermission("playerwarp.del")){
        					p.sendMessage(sr + "I'm sorry but you don't have the Permission!");
        					return true;
        				}
        				
        			//Call the main Part
        				try{
        					
            				// Any exception from delWarp is reported as "not set", whatever the
            				// cause.
            				w.delWarp(p.getName());
            				
            				p.sendMessage(s + "You deleted your PlayerWarp!");
            				
            	       } catch(Exception e){
            				sender.sendMessage(sr + "You do not have set your PlayerWarp!");
            			}
            			
        		} else if (args[0].equalsIgnoreCase("help")){
        			//The Commands:   /pwarp set; /pwarp del
        			
        			this.text.help(sender);
        			
    	      } else if(args[0].equalsIgnoreCase("?")){
          			//The Commands:   /pwarp set; /pwarp del
        			
        			this.text.help(sender);
        			
    	      } else {
    	    	
    	    	//Create 'player variable' (better for later)
    			Player p = ((Player) sender);
    			
            	//Check permission
    			if (!p.hasPermission("playerwarp.teleport")){
    				p.sendMessage(sr + "I'm sorry but you don't have the Permission!");
    				return true;
    			}
            	
            	//Create needed Objects/Variables
                Location wloc = null;
                
                //Call Warp to get Location
                try{
                // Any exception here counts as an unknown name, and the warp list is shown
                // instead.
                wloc = w.getWarp(args[0]);
                } catch(Exception e){
                	
                   //Only if not set
                	
                	//Create Variables
                			  List<String> keys = w.getWarpNames();
                	          String warpListText = ChatColor.YELLOW + "Warps: " + ChatColor.GOLD;
                	          
                	  //Build String
                	          for (int i = 0; i < keys.size(); i++) {
                	              warpListText = warpListText + keys.get(i) + ", ";
                	          }
                	
                	  //Link String
                	          sender.sendMessage(ChatColor.YELLOW + "The WarpListe:");
                	          sender.sendMessage(warpListText);
                    // Return early so teleport never receives the null location.
                    return true;              
                }
                
            	p.teleport(wloc);
            	
            	this.text.warpMessage(sender, args[0]);
            }
            
        } else  if(args.length == 2) {
        	
        	// Two arguments are admin actions on another name and need the playerwarp.admin.*
        	// permissions.
        	if(args[0].equalsIgnoreCase("set")){
    			
    			//Create 'player variable' (better for later)
    			Player p = ((Player) sender);
    			
    			//Check permission
    				if (!p.hasPermission("playerwarp.admin.set")){
    					p.sendMessage(sr + "I'm sorry but you don't have the Permission!");
    					return true;
    				}
    				
    			//Call the main Part
    				try{
    			
    					// The admin's own current location is stored under the name given in
    					// args[1].
    					w.setWarp(args[1], p.getLocation());
    					
        				p.sendMessage(s + "You set the PlayerWarp for " + ChatColor.UNDERLINE + args[1]
        						+ ChatColor.RESET + ChatColor.GOLD + "!");
            			
       	    	        
    				} catch (Exception e) {
    					sender.sendMessage(sr + "Something went wrong!");
    					e.printStackTrace();
    				}
        			
    		} else if (args[0].equalsIgnoreCase("del")){
    			
    			//Create 'player variable' (better for later)
    			Player p = ((Player) sender);
    			
    			//Check permission
    				if (!p.hasPermission("playerwarp.admin.del")){
    					p.sendMessage(sr + "I'm sorry but you don't have the Permission!");
    					return true;
    				}
    				
    			//Call the main Part
    				try{
    					
        				w.delWarp(args[1]);
        				
        				p.sendMessage(s + "You deleted the PlayerWarp for " + args[1] + "!");
        				
        	       } catch(Exception e){
        				sender.sendMessage(sr + "This Player Warp wasn't set!");
        			}
        			
    		} else {
    			
    		this.text.help(sender);
    		
    		}
        	
        } else {
        	
        	// Three or more arguments only show the help text.
        	this.text.help(sender);
        	
        }
        
        
        // Returning true in every case keeps Bukkit from also printing the usage line from
        // plugin.yml.
        return true;
    }
}
