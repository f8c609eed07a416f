// Stand-in for Minecraft's client network handler (the host game is not rebuilt here): what it sends to the server is
// printed instead.
package net.minecraft;

import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;

public class class_634 {
    // sendChatMessage
    public void method_45729(String content) {
        System.out.println("[sent chat] " + content);
    }

    // sendChatCommand; client commands run here first, as Fabric API has it
    public void method_45730(String command) {
        if (!ClientCommandInternals.executeCommand(command)) {
            System.out.println("[sent command] /" + command);
        }
    }
}
