/*
 * Guards ender pearl teleports on a Bukkit server. onEnable loads a message from a properties file
 * and registers this object as a listener. onPlayerJoin records the last player to join, and
 * onTeleport scans the cube around each pearl destination. When a matching block is found, the
 * teleport is cancelled, a pearl is dropped at that block, the configured message is sent and the
 * console is told. Events reach the handlers only after onEnable registers them, by which point
 * the logger, description and message fields they read are set.
 */
package ZentaVik;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Cancels ender pearl teleports that land within 2 blocks of a fence, wall, door, or pane-like block, and
 * refunds an ender pearl. Its state is static and shared across the plugin.
 */
public class MyPlugin extends JavaPlugin implements Listener, CommandExecutor {
     /**
      * Set in onEnable; both file methods and onTeleport write to it, so it is null before then.
      */
     private static Logger logger = null;
     private static PluginDescriptionFile pdfFile = null;
     /**
      * Holds every key from the loaded file, though only MESSAGE is ever read or written.
      */
     private static java.util.Properties props = new Properties();
     /**
      * Compared by reference in onTeleport; each join replaces it, and a blocked pearl by this
      * player resets it to null.
      */
     private static Player latestPlayer = null;
     /**
      * Default text sent to blocked players; replaced by MESSAGE from the file when that key
      * exists, and written out when no file exists yet.
      */
     private static String message = "No trespassing!";

     public void onEnable(){
          logger = Logger.getLogger("Minecraft");
          pdfFile = this.getDescription();
          // A bare file name, so the streams resolve it against the server process's working
          // directory; a plugin named Foo uses Foo.properties there.
          String propertiesFileName = pdfFile.getName()+".properties";
          loadProperties(propertiesFileName);
          // Registered last, so message is already loaded before any handler can send it.
          getServer().getPluginManager().registerEvents(this, this);
     }

     private void loadProperties(String fileName){
          InputStream input = null;

          try {
               input = new FileInputStream(fileName);
               props.load(input);
          } catch (FileNotFoundException ok) {
               // A missing file is not an error: a new one is written holding the current default
               // message, ready to be edited for the next start.
               saveProperties(fileName);
          } catch (IOException oops) {
               // Other read errors keep whatever props loaded so far and still fall through to the
               // MESSAGE check below.
               logger.info("["+pdfFile.getName()+"] Error reading properties file '"+fileName+"'. ");
               oops.printStackTrace(System.err);
          } finally {
               if (input != null) {
                    try {
                         input.close();
                    } catch (IOException oops) {
                         oops.printStackTrace(System.err);
                    }
               }
          }

          // Applied after the try, so it also runs when the file was just created or only partly
          // read; an absent key leaves the default in place.
          if (props.getProperty("MESSAGE") != null) {
               message = props.getProperty("MESSAGE");
          }
     }

     private void saveProperties(String fileName){
          OutputStream output = null;

          try {
               output = new FileOutputStream(fileName);
               // The current message is put into props first, so the written file carries a
               // MESSAGE entry.
               props.setProperty("MESSAGE",message);
               // With a null comment, store writes only its timestamp header before the entries.
               props.store(output, null);
          } catch (IOException oops) {
               logger.info("["+pdfFile.getName()+"] Error writing properties file '"+fileName+"'. ");
               oops.printStackTrace(System.err);
          } finally {
               if (output != null) {
                    try {
                         output.close();
                    } catch (IOException oops) {
                         oops.printStackTrace(System.err);
                    }
               }
          }
     }

     @EventHandler
     public void onPlayerJoin(PlayerJoinEvent event){
          // Only the newest join is kept; earlier players are forgotten.
          latestPlayer = event.getPlayer();
     }

     @EventHandler
     public void onTeleport(PlayerTeleportEvent event) {
          // Only ender pearl teleports are guarded. Events already cancelled by another listener are
          // ignored, so no pearl or log is produced for them.
          if (!event.isCancelled() && event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
               boolean blocked = false;
               Location here = null;
               Material blockedType = null;
               Player player = null;

               if (event.getPlayer() instanceof Player) {
                    player = event.getPlayer();
                    Location location = event.getTo();
                    // The world is looked up through the server by the destination world's UID and
                    // then used for every block read in the scan.
                    World world = getServer().getWorld(location.getWorld().getUID());

                    //detect 5*5*5 area for certain doors,fencegates,fences,walls,etc.
                    for (int subX = location.getBlockX()-2; subX <= location.getBlockX()+2 && !blocked; subX++) {
                         // The !blocked test in all three loop conditions stops the scan at the
                         // first match, taken in X, then Y, then Z order. For example, a
                         // destination block at (10, 64, -3) checks X 8..12, Y 62..66 and Z
                         // -5..-1, at most 125 blocks.
                         for (int subY = location.getBlockY()-2; subY <= location.getBlockY()+2 && !blocked; subY++) {
                              for (int subZ = location.getBlockZ()-2; subZ <= location.getBlockZ()+2 && !blocked; subZ++) {
                                   // The listed materials are tried first. Then the enum name is
                                   // lower-cased and matched by substring, so any material whose
                                   // name contains door, fence, wall, thin or pane also blocks.
                                   if (world.getBlockAt(subX, subY, subZ).getType() == Material.ACACIA_FENCE) blocked = true; else
                                        if (world.getBlockAt(subX, subY, subZ).getType() == Material.BIRCH_FENCE) blocked = true; else
                                             if (world.getBlockAt(subX, subY, subZ).getType() == Material.COBBLE_WALL) blocked = true; else
                                                  if (world.getBlockAt(subX, subY, subZ).getType() == Material.DARK_OAK_FENCE) blocked = true; else
                                                       if (world.getBlockAt(subX, subY, subZ).getType() == Material.FENCE) blocked = true; else
                                                            if (world.getBlockAt(subX, subY, subZ).getType() == Material.IRON_FENCE) blocked = true; else
                                                                 if (world.getBlockAt(subX, subY, subZ).getType() == Material.IRON_TRAPDOOR) blocked = true; else
                                                                      if (world.getBlockAt(subX, subY, subZ).getType() == Material.IRON_DOOR) blocked = true; else
                                                                           if (world.getBlockAt(subX, subY, subZ).getType() == Material.IRON_DOOR_BLOCK) blocked = true; else
                                                                                if (world.getBlockAt(subX, subY, subZ).getType() == Material.JUNGLE_FENCE) blocked = true; else
                                                                                     if (world.getBlockAt(subX, subY, subZ).getType() == Material.NETHER_FENCE) blocked = true; else
                                                                                          if (world.getBlockAt(subX, subY, subZ).getType() == Material.SPRUCE_FENCE) blocked = true; else
                                                                                               if (world.getBlockAt(subX, subY, subZ).getType() == Material.STAINED_GLASS_PANE) blocked = true; else
                                                                                                    if (world.getBlockAt(subX, subY, subZ).getType() == Material.THIN_GLASS) blocked = true; else
                                                                                                         if (world.getBlockAt(subX, subY, subZ).getType().name().toLowerCase().contains("door")) blocked = true; else
                                                                                                              if (world.getBlockAt(subX, subY, subZ).getType().name().toLowerCase().contains("fence")) blocked = true; else
                                                                                                                   if (world.getBlockAt(subX, subY, subZ).getType().name().toLowerCase().contains("wall")) blocked = true; else
                                                                                                                        if (world.getBlockAt(subX, subY, subZ).getType().name().toLowerCase().contains("thin")) blocked = true; else
                                                                                                                             if (world.getBlockAt(subX, subY, subZ).getType().name().toLowerCase().contains("pane")) blocked = true;

                                   // True only for the first matching block, since every loop
                                   // exits right after it.
                                   if (blocked) {
                                        //for logger messages
                                        blockedType = world.getBlockAt(subX, subY, subZ).getType();
                                        // here is the same object as location, so after these
                                        // setters location also holds the matched block's
                                        // coordinates, which the log line reports and where the
                                        // pearl is dropped.
                                        here = location;
                                        here.setX(subX);
                                        here.setY(subY);
                                        here.setZ(subZ);
                                   }
                              }
                         }
                    }

                    if (blocked) {
                         // The check is by reference against the player stored on join; the skip
                         // happens once because the field is cleared.
                         if (player == latestPlayer) {
                              // the most recently joined player gets no pearl or message, once
                              latestPlayer = null;
                         } else {
                              ItemStack pearl = new ItemStack(Material.ENDER_PEARL);
                              // The refund lands at the matched block's position, not at the
                              // player.
                              world.dropItemNaturally(here, pearl);
                              // The configured message is sent with a fixed server prefix.
                              player.sendMessage("<SERVER> "+message);

                         }

                         // show cancellation message in server console log
                         logger.info("["+pdfFile.getName()+"] aborted player '"+player.getName()+
                                 "' from teleporting through a "+blockedType.name()+" in "+
                                 location.getWorld().getName()+" at location ("+
                                 location.getBlockX()+", "+location.getBlockY()+", "+location.getBlockZ()+"). ");

                         // Cancelled after the refund and the log line, in both branches, so the
                         // teleport does not happen.
                         event.setCancelled(true);
                    }
               }
          }
     }
}
