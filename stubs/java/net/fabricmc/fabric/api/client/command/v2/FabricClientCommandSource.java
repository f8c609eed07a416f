// Stand-in for Fabric API's client command API, which is not served here: a client command's source, whose feedback
// and errors go to the player's chat, errors in red.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_746;

@FunctionalInterface
public interface FabricClientCommandSource {
    class_746 getPlayer();

    default void sendFeedback(class_2561 message) {
        getPlayer().method_7353(message, false);
    }

    default void sendError(class_2561 message) {
        getPlayer().method_7353(message.method_54663(0xFFFF5555), false);
    }
}
