/*
 * Client entry point: once the client has started, it resolves the storage file paths and loads
 * the saved quick actions into the in-memory store. It then registers a callback that builds the
 * quick_action client command, which reads and edits that store.
 */
package net.ap;

import java.io.IOException;

import net.ap.action.QuickActionFileManager;
import net.ap.action.QuickActionHandler;
import net.ap.command.QuickActionCommand;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

@Environment(EnvType.CLIENT)
public class QuickActionsClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Load saved actions and register the command once the client has started.
		ClientLifecycleEvents.CLIENT_STARTED.register((client) -> {
			// This must run before load, because it sets the file fields that load reads.
			QuickActionFileManager.initialize();
			try {
				QuickActionHandler.load();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> new QuickActionCommand(dispatcher));
		});
	}
}
