package net.ap.mixin.client;

import java.util.ArrayList;
import java.util.List;

import net.ap.action.QuickActionHandler;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
	// Set while a replacement message is being sent, so the re-entrant call passes through unchanged
	private static boolean transforming = false;
	
	@Inject(method = "sendChatMessage", at = @At("HEAD"), cancellable = true)
	private void onSendChatMessage(String content, CallbackInfo cbi) {
		// In the nested call, returning before any action or the cancel lets the replacement text
		// through untouched, even when it is itself a trigger.
		if (transforming) {
			return;
		}
		
		// With no trigger in either set, the original message goes out unchanged.
		if (!QuickActionHandler.containsTrigger("general", content) && !QuickActionHandler.containsTrigger(QuickActionHandler.actionSet, content)) {
			return;
		}
		
		// A copy, since getActions returns the stored list itself; "general" actions run before those
		// of the current set.
		List<String> actions = new ArrayList<>(QuickActionHandler.getActions("general", content));
		actions.addAll(QuickActionHandler.getActions(QuickActionHandler.actionSet, content));
		
		for (String action : actions) {
			if (action.startsWith("/")) {
				((class_634) (Object) this).method_45730(action.substring(1));
			} else {
				transforming = true;
				((class_634) (Object) this).method_45729(action);
				transforming = false;
			}
		}
		
		// The original text is dropped once triggers matched, even if no action ran.
		cbi.cancel();
	}
}
