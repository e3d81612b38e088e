// Stand-in for Bukkit's CommandExecutor: MyPlugin declares it; nothing calls a member of it.
package org.bukkit.command;

public interface CommandExecutor {
}
