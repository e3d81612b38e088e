/*
 * Drives the plug-in through the stub server: each test calls start, which rewrites
 * MyPlugin.properties, loads the plug-in that plugin.yml names, places a FENCE at (2, 64, 0) and
 * joins Alex and then Steve, so Steve is the latest joiner. Tests then send console lines and
 * check the reply text, the players' message lists and the world's drop list. The properties file
 * outlives each test, so start deletes it first and each run begins from the given text or from no
 * file.
 */
package ZentaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.junit.Test;

public class MyPluginTest {
    /**
     * This relative path resolves against the working directory, so the plug-in has to read and
     * write the same spot for these tests to pass.
     */
    private static final File PROPERTIES = new File("MyPlugin.properties");
    private static final String DEFAULT = "MESSAGE=No trespassing!";

    /** Starts the server on the given properties file (none when null); a fence stands at (2, 64, 0). */
    private static Server start(String properties) throws Exception {
        PROPERTIES.delete();
        // ISO-8859-1 is the encoding Properties.load(InputStream) assumes, so the text reads back
        // unchanged.
        if (properties != null) Files.write(PROPERTIES.toPath(), properties.getBytes("ISO-8859-1"));
        Server server = Server.load();
        // Targets are measured from this block: (0, 64, 0) is two blocks away along x.
        server.command("setblock 2 64 0 FENCE");
        server.command("join Alex");
        server.command("join Steve");
        return server;
    }

    @Test
    public void enableWritesTheDefaultFileOrTakesItsMessage() throws Exception {
        // With no file present, enabling must write one holding the default message.
        start(null);
        Properties written = new Properties();
        try (InputStream in = new FileInputStream(PROPERTIES)) {
            written.load(in);
        }
        assertEquals("No trespassing!", written.getProperty("MESSAGE"));

        Server server = start("MESSAGE=Keep out");
        server.command("tp Alex 0 64 0 ENDER_PEARL");
        // The stub Player stores text as sent, so the "<SERVER> " prefix comes from the plug-in.
        assertEquals(Arrays.asList("<SERVER> Keep out"), server.getPlayer("Alex").messages);
    }

    @Test
    public void latestJoinerSkipsPearlAndMessageOnceUntilAnotherJoins() throws Exception {
        Server server = start(DEFAULT);
        Player steve = server.getPlayer("Steve");
        World world = server.getWorld("world");
        // Steve's first pearl is still cancelled, but it gives no message and drops no pearl.
        assertEquals("teleport of Steve cancelled", server.command("tp Steve 0 64 0 ENDER_PEARL"));
        assertEquals(Collections.emptyList(), steve.messages);
        assertEquals(Collections.emptyList(), world.drops);
        // The exemption is used up, so the second try gets one message and one drop.
        assertEquals("teleport of Steve cancelled", server.command("tp Steve 0 64 0 ENDER_PEARL"));
        assertEquals(1, steve.messages.size());
        assertEquals(1, world.drops.size());

        server.command("join Bob");
        // Carl now joins last, so Bob is no longer exempt.
        server.command("join Carl");
        server.command("tp Bob 0 64 0 ENDER_PEARL");
        assertEquals(1, server.getPlayer("Bob").messages.size());
    }

    @Test
    public void pearlTeleportNearFenceIsCancelledWithPearlAndMessage() throws Exception {
        Server server = start(DEFAULT);
        // The same target with cause COMMAND goes ahead, because only pearl teleports are guarded.
        assertEquals("teleport of Alex went ahead", server.command("tp Alex 0 64 0 COMMAND"));
        assertTrue(server.getWorld("world").drops.isEmpty());
        assertEquals("teleport of Alex cancelled", server.command("tp Alex 0 64 0 ENDER_PEARL"));
        // The pearl drops at the fence's block, not at the target.
        assertEquals(Arrays.asList("ENDER_PEARL at (2, 64, 0)"), server.getWorld("world").drops);
        assertEquals(Arrays.asList("<SERVER> No trespassing!"), server.getPlayer("Alex").messages);
    }

    @Test
    public void guardReachesTwoBlocksAndCatchesBlocksByName() throws Exception {
        Server server = start(DEFAULT);
        // x = -1 is three blocks from the fence, just past the reach.
        assertEquals("teleport of Alex went ahead", server.command("tp Alex -1 64 0 ENDER_PEARL"));
        assertTrue(server.getWorld("world").drops.isEmpty());
        assertTrue(server.getPlayer("Alex").messages.isEmpty());

        server.command("setblock 20 64 0 FENCE_GATE");
        // Two blocks below a FENCE_GATE also counts, so the reach is vertical too and covers more
        // than FENCE.
        assertEquals("teleport of Alex cancelled", server.command("tp Alex 20 62 0 ENDER_PEARL"));
    }

    @Test
    public void alreadyCancelledTeleportGetsNoPearlOrMessage() throws Exception {
        Server server = start(DEFAULT);
        Player alex = server.getPlayer("Alex");
        PlayerTeleportEvent event = new PlayerTeleportEvent(alex, new Location(server.getWorld("world"), 0, 64, 0),
                PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
        event.setCancelled(true);
        // The event is fired directly, skipping Server.command, so it reaches the handler already
        // cancelled.
        server.getPluginManager().callEvent(event);
        assertTrue(alex.messages.isEmpty());
        assertTrue(server.getWorld("world").drops.isEmpty());
    }
}
