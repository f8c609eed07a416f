/*
 * Builds the client-side quick_action command tree with Brigadier and turns each subcommand into
 * calls on QuickActionHandler's static store. add binds a command string to a trigger in a set.
 * remove deletes a whole set, one trigger or one command. equip selects the active set, and list
 * prints a set's triggers or a trigger's commands. Set-name suggestions come from a copy of the
 * store's keys taken on each request. Every executor reports through sendFeedback or sendError and
 * returns 1 on every path that completes.
 */
package net.ap.command;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.greedyString;
import static com.mojang.brigadier.arguments.StringArgumentType.string;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Map;

import net.ap.action.QuickActionHandler;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * The class has no fields or methods of its own; constructing it is what registers the command, so
 * the caller need not keep the instance.
 */
@Environment(EnvType.CLIENT)
public class QuickActionCommand {
    @SuppressWarnings("SameReturnValue")
    public QuickActionCommand(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // Registers the root literal quick_action; the then calls below attach the add, remove,
        // equip and list branches to it.
        dispatcher.register(literal("quick_action")
                                   .then(literal("add")
                                                 .then(argument("set", string())
                                                               .suggests((context, builder) -> {
                                                                                             // general is offered whether or not the store holds
                                                                                             // it, so it can be chosen before any set exists;
                                                                                             // stored set names follow it.
                                                                                             builder.suggest("general");
                                                                                             // Iterates a snapshot from copyQuickActions rather
                                                                                             // than the live map.
                                                                                             for (String set : QuickActionHandler.copyQuickActions()
                                                                                                                                 .keySet()) {
                                                                                                 builder.suggest(set);
                                                                                             }
                                                                                             // buildFuture hands the collected suggestions back
                                                                                             // to Brigadier as a completed future.
                                                                                             return builder.buildFuture();
                                                                                         })
                                                               .then(argument("trigger", string())
                                                                             .then(argument("command", greedyString())
                                                                                           .executes(context -> {
                                                                                               // string() arguments take one unquoted word or a
                                                                                               // quoted string, and greedyString takes the rest of
                                                                                               // the input. For example, /quick_action add pvp join
                                                                                               // say hello gives set pvp, trigger join and command
                                                                                               // say hello.
                                                                                               String set = getString(
                                                                                                       context, "set");
                                                                                               // Quoting lets a trigger contain spaces, such as "on
                                                                                               // join"; unquoted, it stops at the first space.
                                                                                               String trigger = getString(
                                                                                                       context,
                                                                                                       "trigger");
                                                                                               // greedyString consumes the remainder of the input,
                                                                                               // so no node is attached after the command argument.
                                                                                               String command = getString(
                                                                                                       context,
                                                                                                       "command");
                                                                                               // Creates the set and trigger if they are absent,
                                                                                               // appends the command and saves both files. If
                                                                                               // saving fails, the RuntimeException propagates and
                                                                                               // no feedback is sent.
                                                                                               QuickActionHandler.addAction(
                                                                                                       set,
                                                                                                       trigger,
                                                                                                       command);

                                                                                               // The text goes through class_2561.method_43470 into
                                                                                               // sendFeedback; the placeholders take command,
                                                                                               // trigger and set in that order.
                                                                                               context.getSource()
                                                                                                      .sendFeedback(
                                                                                                              class_2561.method_43470(
                                                                                                                      "Bound command \"%s\" to trigger \"%s\" in set \"%s\""
                                                                                                                              .formatted(
                                                                                                                                      command,
                                                                                                                                      trigger,
                                                                                                                                      set)));
                                                                                               // Brigadier takes this int as the command result.
                                                                                               // The same value, 1, is returned in every executor
                                                                                               // below, whether or not it succeeded.
                                                                                               return 1;
                                                                                           }))))
                                   )
                                   .then(literal("remove")
                                                 .then((argument("set", string())
                                                               .suggests((context, builder) -> {
                                                                   // Unlike add, the remove branch suggests only stored
                                                                   // set names, so general appears only once a set with
                                                                   // that name exists.
                                                                   for (String set : QuickActionHandler.copyQuickActions()
                                                                                                       .keySet()) {
                                                                       builder.suggest(set);
                                                                   }
                                                                   return builder.buildFuture();
                                                               }).executes(context -> {
                                                         // Runs for /quick_action remove <set> with nothing
                                                         // after it. The trigger and command forms below are
                                                         // child nodes of this set argument and have their
                                                         // own executors.
                                                         String set = getString(context, "set");
                                                         // Without this existence check, an unknown name
                                                         // would be reported as removed, while the save would
                                                         // write an unchanged map.
                                                         if (QuickActionHandler.containsSet(set)) {
                                                             // Drops the set with all its triggers and commands,
                                                             // then saves both files.
                                                             QuickActionHandler.removeSet(set);
                                                             // Feedback is sent only after removeSet returns, so
                                                             // a save that fails with a RuntimeException skips
                                                             // it.
                                                             context.getSource().sendFeedback(
                                                                     class_2561.method_43470(
                                                                             "Removed all commands from set \"%s\"".formatted(
                                                                                     set)));
                                                         } else {
                                                             // sendError is used for every not-found case, and
                                                             // sendFeedback only after a change.
                                                             context.getSource().sendError(
                                                                     class_2561.method_43470(
                                                                             "Set \"%s\" not found".formatted(set)));
                                                         }
                                                         // Returned after either branch, so Brigadier sees
                                                         // the same result for a removed set and for a
                                                         // missing one.
                                                         return 1;
                                                     })).then((argument("trigger", string())
                                                                       .executes(context -> {
                                                                           // Handles /quick_action remove <set> <trigger>,
                                                                           // which clears every command bound to that trigger.
                                                                           String set = getString(context, "set");
                                                                           String trigger = getString(
                                                                                   context, "trigger");
                                                                           // The set check must come first, because
                                                                           // removeTrigger calls remove on whatever get(set)
                                                                           // returns from the store.
                                                                           if (!QuickActionHandler.containsSet(set)) {
                                                                               context.getSource().sendError(
                                                                                       class_2561.method_43470(
                                                                                               "Set \"%s\" not found".formatted(
                                                                                                       set)));
                                                                               // Returning early skips the trigger check, so only
                                                                               // the set error is shown.
                                                                               return 1;
                                                                           }

                                                                           // containsTrigger repeats the set test, which has
                                                                           // already passed here, and then looks up the trigger
                                                                           // key.
                                                                           if (QuickActionHandler.containsTrigger(set,
                                                                                                                  trigger)) {
                                                                               // Removes the trigger key with its whole command
                                                                               // list, then saves. The set stays in the store even
                                                                               // if this leaves it with no triggers.
                                                                               QuickActionHandler.removeTrigger(set,
                                                                                                                trigger);
                                                                               context.getSource().sendFeedback(
                                                                                       class_2561.method_43470(
                                                                                               "Removed all commands from trigger \"%s\" from set \"%s\"".formatted(
                                                                                                       trigger,
                                                                                                       set)));
                                                                           } else {
                                                                               // Reached when the set exists but has no such
                                                                               // trigger; unlike the command branch below, this
                                                                               // message does not name the set.
                                                                               context.getSource().sendError(
                                                                                       class_2561.method_43470(
                                                                                               "Trigger \"%s\" not found".formatted(
                                                                                                       trigger)));
                                                                           }
                                                                           return 1;
                                                                       }))
                                                                       .then(argument("command", greedyString())
                                                                                     .executes(context -> {
                                                                                         // Handles /quick_action remove <set> <trigger>
                                                                                         // <command>. The command is greedy, so everything
                                                                                         // after the trigger must equal the stored string
                                                                                         // exactly, spaces included.
                                                                                         String set = getString(
                                                                                                 context, "set");
                                                                                         String trigger = getString(
                                                                                                 context, "trigger");
                                                                                         String command = getString(
                                                                                                 context, "command");

                                                                                         // Checks run in the order set, trigger, command,
                                                                                         // because removeAction reads the set map and then
                                                                                         // the trigger list without testing either.
                                                                                         if (QuickActionHandler.containsSet(
                                                                                                 set)) {
                                                                                             if (!QuickActionHandler.containsTrigger(
                                                                                                     set, trigger)) {
                                                                                                 context.getSource()
                                                                                                        .sendError(
                                                                                                                class_2561.method_43470(
                                                                                                                        "Trigger \"%s\" not found in set \"%s\"".formatted(
                                                                                                                                trigger,
                                                                                                                                set)));
                                                                                                 // Stops here so the command lookup never runs
                                                                                                 // against a missing trigger.
                                                                                                 return 1;
                                                                                             }

                                                                                             // Matching uses String equality: a stored say hello
                                                                                             // is not removed by Say hello or by a version with
                                                                                             // an extra space.
                                                                                             if (QuickActionHandler.containsAction(
                                                                                                     set, trigger,
                                                                                                     command)) {
                                                                                                 // Removes one matching entry and saves. If the list
                                                                                                 // becomes empty, the trigger key remains with an
                                                                                                 // empty list.
                                                                                                 QuickActionHandler.removeAction(
                                                                                                         set, trigger,
                                                                                                         command);
                                                                                                 context.getSource()
                                                                                                        .sendFeedback(
                                                                                                                class_2561.method_43470(
                                                                                                                        "Removed command \"%s\" from trigger \"%s\" from set \"%s\"".formatted(
                                                                                                                                command,
                                                                                                                                trigger,
                                                                                                                                set)));
                                                                                             } else {
                                                                                                 // The set and trigger exist, but the list holds no
                                                                                                 // equal string.
                                                                                                 context.getSource()
                                                                                                        .sendError(
                                                                                                                class_2561.method_43470(
                                                                                                                        "Command \"%s\" not found in trigger \"%s\" in set \"%s\"".formatted(
                                                                                                                                command,
                                                                                                                                trigger,
                                                                                                                                set)));
                                                                                             }
                                                                                         } else {
                                                                                             // The set is missing, so neither the trigger nor the
                                                                                             // command is inspected.
                                                                                             context.getSource()
                                                                                                    .sendError(
                                                                                                            class_2561.method_43470(
                                                                                                                    "Set \"%s\" not found".formatted(
                                                                                                                            set)));
                                                                                         }

                                                                                         return 1;
                                                                                     }))))
                                   )
                                   .then(literal("equip")
                                                 .then(argument("set", string())
                                                               .suggests((context, builder) -> {
                                                                   // Suggests stored set names only, from a fresh copy
                                                                   // on each request.
                                                                   for (String set : QuickActionHandler.copyQuickActions()
                                                                                                       .keySet()) {
                                                                       builder.suggest(set);
                                                                   }
                                                                   return builder.buildFuture();
                                                               }).executes(context -> {
                                                         // Handles /quick_action equip <set>, which changes
                                                         // only the equipped name and none of the stored
                                                         // actions.
                                                         String set = getString(context, "set");
                                                         // The literal general is refused before the
                                                         // existence check, so it cannot be equipped even
                                                         // when a set with that name is stored.
                                                         if (set.equals("general")) {
                                                             context.getSource().sendError(class_2561.method_43470(
                                                                     "Cannot equip general as it is always equipped"));
                                                         } else if (!QuickActionHandler.containsSet(set)) {
                                                             // Only a stored set can be equipped; a name that no
                                                             // add has used gets this error.
                                                             context.getSource().sendError(
                                                                     class_2561.method_43470(
                                                                             "Set \"%s\" does not exist".formatted(set)));
                                                         } else {
                                                             // Sets actionSet and saves. This rewrites
                                                             // options.json with the new name under equipped and
                                                             // writes quick_actions.json again unchanged.
                                                             QuickActionHandler.setActionSet(set);
                                                             // Feedback follows the save, so it appears only
                                                             // after both files have been written.
                                                             context.getSource().sendFeedback(
                                                                     class_2561.method_43470(
                                                                             "Equipped set \"%s\"".formatted(set)));
                                                         }
                                                         return 1;
                                                     }))
                                   )
                                   .then(literal("list")
                                                 .then(argument("set", string())
                                                               .suggests((context, builder) -> {
                                                                   // Suggests stored set names, taken from a fresh copy
                                                                   // on each request.
                                                                   for (String set : QuickActionHandler.copyQuickActions()
                                                                                                       .keySet()) {
                                                                       builder.suggest(set);
                                                                   }
                                                                   return builder.buildFuture();
                                                               })
                                                               .executes(context -> {
                                                                   // Handles /quick_action list <set>: prints a header
                                                                   // line, then one line per trigger name, without the
                                                                   // triggers' commands.
                                                                   String set = getString(context, "set");
                                                                   // getTriggers returns null for an unknown set, so
                                                                   // this check must come before the loop.
                                                                   if (!QuickActionHandler.containsSet(set)) {
                                                                       // Reported through sendError; nothing is printed
                                                                       // through the player in this case.
                                                                       context.getSource().sendError(
                                                                               class_2561.method_43470(
                                                                                       "Set \"%s\" not found".formatted(
                                                                                               set)));
                                                                       return 1;
                                                                   }

                                                                   // Output goes to the player through method_7353,
                                                                   // with false as its second argument, rather than
                                                                   // through sendFeedback. The header text is passed
                                                                   // through method_54663 with 0xFF57FFE1; the trigger
                                                                   // lines are not.
                                                                   context.getSource().getPlayer().method_7353(
                                                                           class_2561.method_43470(
                                                                                   "---- Triggers in set: \"%s\" ----".formatted(
                                                                                           set)).method_54663(0xFF57FFE1),
                                                                           false);
                                                                   // Order follows the inner map's iteration, not
                                                                   // necessarily the order the triggers were added. A
                                                                   // set emptied by trigger removals prints just the
                                                                   // header.
                                                                   for (Map.Entry<String, List<String>> entry : QuickActionHandler.getTriggers(
                                                                           set).entrySet()) {
                                                                       // Each trigger name is printed after a dash in
                                                                       // double quotes, for example - "join".
                                                                       context.getSource().getPlayer().method_7353(
                                                                               class_2561.method_43470(
                                                                                       "- \"" + entry.getKey() + "\""),
                                                                               false);
                                                                   }
                                                                   return 1;
                                                               })
                                                               .then(argument("trigger", string())
                                                                             .executes(context -> {
                                                                                 // Handles /quick_action list <set> <trigger>,
                                                                                 // printing each bound command in stored order,
                                                                                 // duplicates included.
                                                                                 String set = getString(context,
                                                                                                        "set");
                                                                                 String trigger = getString(context,
                                                                                                            "trigger");
                                                                                 // The set test comes first, so a missing set is
                                                                                 // reported as such rather than as a missing trigger.
                                                                                 if (!QuickActionHandler.containsSet(
                                                                                         set)) {
                                                                                     context.getSource().sendError(
                                                                                             class_2561.method_43470(
                                                                                                     "Set \"%s\" not found".formatted(
                                                                                                             set)));
                                                                                     return 1;
                                                                                 }

                                                                                 // This guard matters because getActions returns an
                                                                                 // empty list for an unknown trigger, so without it a
                                                                                 // header with no entries would be printed.
                                                                                 if (!QuickActionHandler.containsTrigger(
                                                                                         set, trigger)) {
                                                                                     // Names both trigger and set, with the same wording
                                                                                     // the remove command uses for this case.
                                                                                     context.getSource().sendError(
                                                                                             class_2561.method_43470(
                                                                                                     "Trigger \"%s\" not found in set \"%s\"".formatted(
                                                                                                             trigger,
                                                                                                             set)));
                                                                                     return 1;
                                                                                 }

                                                                                 // Uses the same header styling as the set listing
                                                                                 // and names both the trigger and the set.
                                                                                 context.getSource().getPlayer()
                                                                                        .method_7353(class_2561.method_43470(
                                                                                                             "---- Commands in trigger: \"%s\" | in set: \"%s\" ----".formatted(
                                                                                                                     trigger,
                                                                                                                     set))
                                                                                                             .method_54663(
                                                                                                                     0xFF57FFE1),
                                                                                                     false);
                                                                                 // getActions hands back the stored list itself; this
                                                                                 // loop only reads it. Commands print in insertion
                                                                                 // order, so say hi added before say bye is listed
                                                                                 // first.
                                                                                 for (String action : QuickActionHandler.getActions(
                                                                                         set, trigger)) {
                                                                                     // Each command is printed quoted on its own line,
                                                                                     // with the same false argument as the header.
                                                                                     context.getSource()
                                                                                            .getPlayer()
                                                                                            .method_7353(
                                                                                                    class_2561.method_43470(
                                                                                                            "- \"" + action + "\""),
                                                                                                    false);
                                                                                 }
                                                                                 return 1;
                                                                             }))
                                                 ))
        );
    }
}
