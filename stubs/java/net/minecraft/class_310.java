// Stand-in for the Minecraft client (the host game is not rebuilt here): it starts, joins a world and reads the chat
// box from standard input a line at a time until the input ends.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

public class class_310 implements Runnable {
    @Override
    public void run() {
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(this);

        class_746 player = new class_746();
        class_634 networkHandler = new class_634();
        ClientCommandInternals.registerCommands(() -> player);
        System.out.println("Joined a world. Type a chat message, a /command, or a command ending in a tab for suggestions.");

        try (BufferedReader chatBox = new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = chatBox.readLine()) != null; ) {
                if (line.startsWith("/") && line.endsWith("\t")) {
                    String typed = line.substring(1, line.length() - 1);
                    System.out.println("[suggestions] " + String.join(", ", ClientCommandInternals.getSuggestions(typed)));
                } else if (line.startsWith("/")) {
                    networkHandler.method_45730(line.substring(1));
                } else {
                    networkHandler.method_45729(line);
                }
            }
        } catch (IOException | CommandSyntaxException e) {
            throw new RuntimeException(e);
        }
    }
}
