/*
 * Implements a Bukkit plugin that lets a player recolor their own name in the tab player list by
 * command. onEnable prints a console banner and registers the plugin as a listener of itself.
 * onCommand matches the command name, ignoring case, against a fixed set of color commands, each
 * gated by its own permission node. A matching, permitted command plays a sound, sends a
 * confirmation, and sets the list name to a color code followed by the player's name; no state is
 * kept between calls.
 */
package vco.tab;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Color
  extends JavaPlugin
  implements Listener
{
  public void onDisable()
  {
    Bukkit.getServer().getLogger().info("Disabled");
  }
  
  public void onEnable()
  {
    Bukkit.getServer().getConsoleSender().sendMessage(
      ChatColor.YELLOW + "" + ChatColor.BOLD + "[TABColor] " + ChatColor.AQUA + ChatColor.BOLD + "By SampleDev");
    // The same instance is passed as both the listener and its owning plugin.
    getServer().getPluginManager().registerEvents(this, this);
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
  {
    // Tab colors only apply to players
    if (!(sender instanceof Player)) {
      // Returning true means the server prints no usage text, so console senders are silently
      // ignored.
      return true;
    }
    Player p = (Player)sender;
    // Permission nodes use mixed case across branches (TC.Blue, TC.RED, TC.DarkRed); the server
    // lowercases a node before it checks it, so the case does not matter.
    if ((cmd.getName().equalsIgnoreCase("TCBLUE")) && 
      (p.hasPermission("TC.Blue")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      // For a player named Steve this sets the entry to BLUE followed by "Steve"; only the tab
      // list entry changes, not the chat name.
      p.setPlayerListName(ChatColor.BLUE + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCRED")) && 
      (p.hasPermission("TC.RED")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      p.setPlayerListName(ChatColor.RED + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCAQUA")) && 
      (p.hasPermission("TC.AQUA")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      p.setPlayerListName(ChatColor.AQUA + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCGOLD")) && 
      (p.hasPermission("TC.GOLD")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      p.setPlayerListName(ChatColor.GOLD + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCGRAY")) && 
      (p.hasPermission("TC.GRAY")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      p.setPlayerListName(ChatColor.GRAY + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCGREEN")) && 
      (p.hasPermission("TC.GREEN")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      p.setPlayerListName(ChatColor.GREEN + p.getName());
    }
    // Reset sets the name to white instead of clearing the list name, so the entry still starts
    // with a color code.
    if ((cmd.getName().equalsIgnoreCase("TCReset")) && 
      (p.hasPermission("TC.RESET")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color Has Been Reset!");
      p.setPlayerListName(ChatColor.WHITE + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCPurple")) && 
      (p.hasPermission("TC.Purple")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      // The purple command uses DARK_PURPLE, not LIGHT_PURPLE.
      p.setPlayerListName(ChatColor.DARK_PURPLE + p.getName());
    }
    if ((cmd.getName().equalsIgnoreCase("TCDarkRed")) && 
      (p.hasPermission("TC.DarkRed")))
    {
      p.playSound(p.getLocation(), Sound.ORB_PICKUP, 10.0F, 1.0F);
      
      p.sendMessage(ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY + 
        "Name Color In the Tab has Been Changed!");
      p.setPlayerListName(ChatColor.DARK_RED + p.getName());
    }
    // Always returns true, so Bukkit never shows the usage message, even when no branch matched.
    return true;
  }
}
