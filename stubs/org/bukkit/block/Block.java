// Stand-in for Bukkit's Block: the material at one spot of a world.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private Material type = Material.AIR;

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
}
