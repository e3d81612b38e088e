// Stand-in for Bukkit's Player: a name, and the messages sent to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

public class Player {
    private final String name;
    public final List<String> messages = new ArrayList<>();

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("to " + name + ": " + message);
    }
}
