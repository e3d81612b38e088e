// Stand-in for Bukkit's Server and for a Minecraft server, which is not rebuilt: it loads the plug-in
// from plugin.yml, then turns console lines into joins, placed blocks and teleports in one world.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World("world");
    private final Map<String, Player> players = new HashMap<>();

    public PluginManager getPluginManager() { return pluginManager; }
    public World getWorld(UUID uid) { return world.getUID().equals(uid) ? world : null; }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public Player getPlayer(String name) { return players.get(name); }

    /** Loads and enables the plug-in that plugin.yml on the class path names. */
    public static Server load() throws Exception {
        Server server = new Server();
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.initialize(description, server);
        plugin.onEnable();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = load();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String reply = server.command(line);
            if (reply != null) System.out.println(reply);
        }
    }

    /**
     * Runs one console line: join NAME, setblock X Y Z MATERIAL or tp NAME X Y Z [CAUSE], the cause
     * COMMAND when left out; gives what to print.
     */
    public String command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join") && words.length == 2) {
                players.put(words[1], new Player(words[1]));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
            } else if (words[0].equals("setblock") && words.length == 5) {
                world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
                        .setType(Material.valueOf(words[4]));
            } else if (words[0].equals("tp") && (words.length == 5 || words.length == 6)) {
                Player player = players.get(words[1]);
                if (player == null) throw new IllegalArgumentException("no player named " + words[1]);
                PlayerTeleportEvent event = new PlayerTeleportEvent(player, new Location(world,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])),
                        PlayerTeleportEvent.TeleportCause.valueOf(words.length == 6 ? words[5] : "COMMAND"));
                pluginManager.callEvent(event);
                return "teleport of " + player.getName() + (event.isCancelled() ? " cancelled" : " went ahead");
            } else {
                return "unknown command: " + line;
            }
            return null;
        } catch (IllegalArgumentException e) {
            return "cannot read '" + line + "': " + e.getMessage();
        }
    }
}
