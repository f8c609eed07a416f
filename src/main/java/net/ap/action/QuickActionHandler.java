/*
 * Holds the in-memory quick action store, keyed by set name, then trigger, then an ordered list of
 * command strings, along with the equipped set name. The query methods only read the map. Every
 * mutator edits the map or the name and then immediately writes everything through
 * QuickActionFileManager, rethrowing any IOException as a RuntimeException. load replaces the
 * whole map with the one read from disk.
 */
package net.ap.action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class QuickActionHandler {


    private static Map<String, HashMap<String, List<String>>> QUICK_ACTIONS = new HashMap<>();
    public  static String                                     actionSet     = "";

    public static HashMap<String, List<String>> getTriggers(String set) {
        return QUICK_ACTIONS.get(set);
    }

    public static boolean containsSet(String set) {
        return QUICK_ACTIONS.containsKey(set);
    }

    public static boolean containsTrigger(String set, String trigger) {
        if (!QUICK_ACTIONS.containsKey(set)) {
            return false;
        }
        return QUICK_ACTIONS.get(set).containsKey(trigger);
    }

    public static boolean containsAction(String set, String trigger, String action) {
        if (!QUICK_ACTIONS.containsKey(set)) {
            return false;
        }
        if (!QUICK_ACTIONS.get(set).containsKey(trigger)) {
            return false;
        }
        return QUICK_ACTIONS.get(set).get(trigger).contains(action);
    }

    /**
     * An unknown set or trigger gives a fresh empty list. Otherwise the stored list itself is
     * returned, so edits to it change the store without saving.
     */
    public static List<String> getActions(String set, String trigger) {
        if (!QUICK_ACTIONS.containsKey(set)) {
            return new ArrayList<>();
        }
        if (!QUICK_ACTIONS.get(set).containsKey(trigger)) {
            return new ArrayList<>();
        }
        return QUICK_ACTIONS.get(set).get(trigger);
    }

    /**
     * Map.copyOf gives an unmodifiable outer map, but the trigger maps inside it are the same
     * objects as those in the store.
     */
    public static Map<String, HashMap<String, List<String>>> copyQuickActions() {
        return Map.copyOf(QUICK_ACTIONS);
    }

    public static void addAction(String set, String trigger, String command) {
        if (!QUICK_ACTIONS.containsKey(set)) {
            QUICK_ACTIONS.put(set, new HashMap<>());
        }

        if (!QUICK_ACTIONS.get(set).containsKey(trigger)) {
            // List.of alone would be immutable; wrapping it in an ArrayList lets later adds to
            // this trigger succeed.
            QUICK_ACTIONS.get(set).put(trigger, new ArrayList<>(List.of(command)));
        } else {
            // Duplicates are kept: adding say hi twice to one trigger gives a two-element list.
            QUICK_ACTIONS.get(set).get(trigger).add(command);
        }


        try {
            save();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void removeSet(String set) {
        QUICK_ACTIONS.remove(set);

        try {
            save();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void removeTrigger(String set, String trigger) {
        QUICK_ACTIONS.get(set).remove(trigger);

        try {
            save();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void removeAction(String set, String trigger, String action) {
        // List.remove(Object) drops only the first equal entry, so if say hi is stored twice, one
        // copy remains.
        QUICK_ACTIONS.get(set).get(trigger).remove(action);

        try {
            save();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    public static void setActionSet(String set) {
        actionSet = set;

        try {
            save();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void save() throws IOException {
        QuickActionFileManager.save(QUICK_ACTIONS);
    }

    public static void load() throws IOException {
        QUICK_ACTIONS = QuickActionFileManager.load();
    }
}
