// Stand-in for Minecraft's client player (the host game is not rebuilt here): its messages are printed.
package net.minecraft;

public class class_746 {
    // sendMessage: in the chat, or above the hotbar when overlay is set
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(message);
    }
}
