// Stand-in for Bukkit's JavaPlugin: the server hands in the description and itself, then calls onEnable.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private PluginDescriptionFile description;
    private Server server;

    public void initialize(PluginDescriptionFile description, Server server) {
        this.description = description;
        this.server = server;
    }

    public PluginDescriptionFile getDescription() { return description; }
    public Server getServer() { return server; }
    public void onEnable() {}
}
