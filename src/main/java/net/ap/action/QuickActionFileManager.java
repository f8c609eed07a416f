/*
 * Persists quick actions as JSON in a quick_actions folder under the game directory. The set →
 * trigger → command list map goes to quick_actions.json, and the equipped set name goes to
 * options.json under the key equipped. initialize must run first to set the file fields that load
 * and save use. As a side effect, load writes actionSet in QuickActionHandler, and save reads it
 * back.
 */
package net.ap.action;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class QuickActionFileManager {
    private static final Gson gson = new Gson();

    private static File quickActionsFolder;
    private static File quickActionsFile;
    private static File optionsFile;


    @SuppressWarnings("ConstantConditions")
    public static Map<String, HashMap<String, List<String>>> load() throws IOException {
        // A missing options file leaves actionSet unchanged. A present one always resets it, to
        // empty if Gson yields null or the equipped key is absent.
        if (optionsFile.exists()) {
            // The anonymous TypeToken subclass captures the full generic type, so Gson builds
            // typed maps and string lists rather than untyped objects.
            Type type = new TypeToken<HashMap<String, String>>() {}.getType();
            HashMap<String, String> data;
            try (FileReader reader = new FileReader(optionsFile)) {
                data = gson.fromJson(reader, type);
            }
            if (data != null) {
                QuickActionHandler.actionSet = data.getOrDefault("equipped", "");
            } else {
                QuickActionHandler.actionSet = "";
            }
        }

        if (!quickActionsFile.exists()) {
            return new HashMap<>();
        }

        Type type = new TypeToken<Map<String, HashMap<String, List<String>>>>() {}.getType();
        Map<String, HashMap<String, List<String>>> data;
        try (FileReader reader = new FileReader(quickActionsFile)) {
            data = gson.fromJson(reader, type);
        }

        // Gson returns null for an empty file, so a fresh mutable map is returned instead and
        // callers never get null.
        if (data == null) {
            return new HashMap<>();
        }
        return data;
    }

    public static void save(Map<String, HashMap<String, List<String>>> quickActions) throws IOException {
        // Save the quick actions to a file
        FileWriter writer = new FileWriter(quickActionsFile);
        gson.toJson(quickActions, writer);
        writer.close();

        // Save the equipped action set
        HashMap<String, String> optionsData = new HashMap<>();
        optionsData.put("equipped", QuickActionHandler.actionSet);
        // Both files are rewritten on every save, so the equipped name is stored again even when
        // only the actions changed.
        writer = new FileWriter(optionsFile);
        gson.toJson(optionsData, writer);
        writer.close();
    }

    public static void initialize() {
        quickActionsFolder = new File(FabricLoader.getInstance().getGameDir().toFile(), "quick_actions");
        quickActionsFile = new File(quickActionsFolder, "quick_actions.json");
        optionsFile = new File(quickActionsFolder, "options.json");

        if (!quickActionsFolder.exists()) {
            quickActionsFolder.mkdirs();
        }
    }
}
