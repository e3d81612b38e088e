// Stand-in for Bukkit's Material: the names MyPlugin uses, and a few more blocks of that era.
package org.bukkit;

public enum Material {
    AIR, STONE, ENDER_PEARL,
    ACACIA_FENCE, BIRCH_FENCE, COBBLE_WALL, DARK_OAK_FENCE, FENCE, IRON_FENCE, IRON_TRAPDOOR, IRON_DOOR,
    IRON_DOOR_BLOCK, JUNGLE_FENCE, NETHER_FENCE, SPRUCE_FENCE, STAINED_GLASS_PANE, THIN_GLASS,
    FENCE_GATE, WOODEN_DOOR, TRAP_DOOR
}
