/*
 * Integration test that loads the built plug-in jar and enables it once, before any test runs. It
 * then runs each colour and reset command through the shared command map and checks the sound,
 * chat message and tab-list name seen by a mocked player. The static server, manager, command map
 * and plug-in are shared by all tests, so a test that disables the plug-in must enable it again.
 */
package vco.tab;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Loads the built jar through Bukkit's own plugin manager and loader and runs the commands
 * that its command map holds. Only the server, the console and the players are Mockito stand-ins
 * for the host.
 */
class ColorIT
{
  /**
   * Expected start of every chat line sent to a player: red brackets around a gold name, then gray
   * text.
   */
  static final String PREFIX = ChatColor.RED + "[" + ChatColor.GOLD + "TabColor" + ChatColor.RED + "] " + ChatColor.GRAY;
  /**
   * RETURNS_MOCKS makes unstubbed server calls return mocks instead of null, so Bukkit's real
   * loader can run against it.
   */
  static Server server = mock(Server.class, RETURNS_MOCKS);
  /**
   * A spy keeps the real logger working while letting tests verify what was logged.
   */
  static Logger logger = spy(Logger.getLogger("server"));
  static ConsoleCommandSender console = mock(ConsoleCommandSender.class);
  static SimpleCommandMap commands = new SimpleCommandMap(server);
  /**
   * Spied so loading and enabling run for real while registerEvents calls stay verifiable.
   */
  static SimplePluginManager manager = spy(new SimplePluginManager(server, commands));
  static Plugin plugin;

  @BeforeAll
  static void loadAndEnable() throws Exception
  {
    // Stubbed before the plug-in is loaded, so the plug-in sees these objects from its first call.
    when(server.getLogger()).thenReturn(logger);
    when(server.getPluginManager()).thenReturn(manager);
    when(server.getConsoleSender()).thenReturn(console);
    Bukkit.setServer(server);
    // loadPlugin picks a loader by file name pattern, so the Java loader must be registered first.
    manager.registerInterface(JavaPluginLoader.class);
    // Path is relative to the working directory, so the jar must already be built.
    plugin = manager.loadPlugin(new File("target/TabColor.jar"));
    manager.enablePlugin(plugin);
  }

  @Test
  void enableSendsBannerAndRegistersListener()
  {
    assertTrue(plugin.isEnabled());
    verify(console).sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "[TABColor] " + ChatColor.AQUA + ChatColor.BOLD + "By SampleDev");
    // The plug-in object itself is expected to be the listener.
    verify(manager).registerEvents((Listener)plugin, plugin);
  }

  @Test
  void disableLogs()
  {
    manager.disablePlugin(plugin);
    verify(logger).info("Disabled");
    // Re-enabled so tests that run later, in any order, still find the plug-in enabled.
    manager.enablePlugin(plugin);
  }

  @Test
  void colourCommandsColourTheTabName()
  {
    // Each row holds a command, a permission node and a colour. The node's case must match
    // exactly, because the mock grants only that string.
    Object[][] rows = {{"tcblue", "TC.Blue", ChatColor.BLUE}, {"TCRed", "TC.RED", ChatColor.RED},
      {"tcaqua", "TC.AQUA", ChatColor.AQUA}, {"tcgold", "TC.GOLD", ChatColor.GOLD}, {"tcgray", "TC.GRAY", ChatColor.GRAY},
      {"tcgreen", "TC.GREEN", ChatColor.GREEN}, {"tcpurple", "TC.Purple", ChatColor.DARK_PURPLE},
      {"TCDARKRED", "TC.DarkRed", ChatColor.DARK_RED}};
    for (Object[] row : rows)
    {
      run((String)row[0], (String)row[1], (ChatColor)row[2], "Name Color In the Tab has Been Changed!");
    }
  }

  @Test
  void resetMakesTheTabNameWhite()
  {
    run("tcreset", "TC.RESET", ChatColor.WHITE, "Name Color Has Been Reset!");
  }

  @Test
  void withoutNodeOrAsConsoleNothingHappens()
  {
    // No permission is stubbed, so every hasPermission call on this mock returns false.
    Player p = player();
    for (String c : new String[] {"tcblue", "tcred", "tcaqua", "tcgold", "tcgray", "tcgreen", "tcreset", "tcpurple", "tcdarkred"})
    {
      assertTrue(execute(p, c));
    }
    verify(p, never()).sendMessage(anyString());
    verify(p, never()).setPlayerListName(any());
    verify(p, never()).playSound(any(), any(Sound.class), anyFloat(), anyFloat());
    // A console sender must get no calls at all, not even a permission check.
    CommandSender sender = mock(ConsoleCommandSender.class);
    assertTrue(execute(sender, "tcblue"));
    verifyNoInteractions(sender);
  }

  /** Runs a command as the server's command map does, keeping the plug-in's own answer. */
  static boolean execute(CommandSender sender, String command)
  {
    // Passes an empty argument array and uses the command name as its label.
    return commands.getCommand(command).execute(sender, command, new String[0]);
  }

  static Player player()
  {
    Player p = mock(Player.class);
    when(p.getName()).thenReturn("Steve");
    // The mock returns this same Location on every call, so the playSound check can match it.
    when(p.getLocation()).thenReturn(new Location(null, 1, 2, 3));
    return p;
  }

  static void run(String command, String node, ChatColor colour, String message)
  {
    // A fresh player for each run keeps earlier calls out of the verifications.
    Player p = player();
    Location at = p.getLocation();
    when(p.hasPermission(node)).thenReturn(true);
    assertTrue(execute(p, command));
    // Volume 10 and pitch 1 must match exactly.
    verify(p).playSound(at, Sound.ORB_PICKUP, 10.0F, 1.0F);
    verify(p).sendMessage(PREFIX + message);
    verify(p).setPlayerListName(colour + "Steve");
  }
}
