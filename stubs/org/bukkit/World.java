// Stand-in for Bukkit's World: its blocks, all AIR until set, and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final UUID uid = UUID.randomUUID();
    private final Map<String, Block> blocks = new HashMap<>();
    public final List<String> drops = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public UUID getUID() { return uid; }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
    }

    /**
     * Bukkit spawns an item entity near the spot and returns it, but this stub only records and
     * prints text.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        String drop = item.getType() + " at (" + location.getBlockX() + ", " + location.getBlockY() + ", "
                + location.getBlockZ() + ")";
        drops.add(drop);
        System.out.println("dropped " + drop + " in " + name);
    }
}
