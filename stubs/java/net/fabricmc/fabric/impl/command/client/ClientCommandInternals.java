// Stand-in for Fabric API's client command internals, which are not served here: builds the client dispatcher on
// joining a world, and runs a typed command through it when its first word is a client command.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public final class ClientCommandInternals {
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;
    private static FabricClientCommandSource source;

    public static void registerCommands(FabricClientCommandSource commandSource) {
        source = commandSource;
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
    }

    /**
     * Returns false, running nothing, when the command is not a client command; errors are shown to the player.
     */
    public static boolean executeCommand(String command) {
        if (dispatcher == null || dispatcher.getRoot().getChild(command.split(" ", 2)[0]) == null) {
            return false;
        }
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
        return true;
    }

    public static List<String> getSuggestions(String command) throws CommandSyntaxException {
        return dispatcher.getCompletionSuggestions(command, source).join().getList();
    }
}
