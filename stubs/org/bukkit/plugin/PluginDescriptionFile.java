// Stand-in for Bukkit's PluginDescriptionFile: the name and main class read from plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginDescriptionFile {
    private final Properties yml = new Properties();

    public PluginDescriptionFile(InputStream in) throws IOException { yml.load(in); }

    public String getName() { return yml.getProperty("name"); }
    public String getMain() { return yml.getProperty("main"); }
}
