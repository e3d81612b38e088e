// Stand-in for Bukkit's PlayerTeleportEvent: a player is about to teleport; a listener may cancel it.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent {
    /** What moved the player. */
    public enum TeleportCause { ENDER_PEARL, COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, UNKNOWN }

    private final Player player;
    private final Location to;
    private final TeleportCause cause;
    private boolean cancelled;

    public PlayerTeleportEvent(Player player, Location to, TeleportCause cause) {
        this.player = player;
        this.to = to;
        this.cause = cause;
    }

    public Player getPlayer() { return player; }
    public Location getTo() { return to; }
    public TeleportCause getCause() { return cause; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
