package net.ap;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuickActions implements ModInitializer {
	public static final String MOD_ID = "quick-actions";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Nothing runs on the common side; all setup happens in the client initializer.
	 */
	@Override
	public void onInitialize() {
	}
}
