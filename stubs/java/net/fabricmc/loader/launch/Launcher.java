// Stand-in for Fabric Loader's launcher, which is not served here: reads the mod's fabric.mod.json, boots
// sponge-mixin with the mod's mixin configs, loads the game and the mod through a class loader that applies the
// mixins, calls the entrypoints and starts the client stand-in.
//
//   java -cp 'target/classes:target/lib/*' net.fabricmc.loader.launch.Launcher [--gameDir DIR]
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                FabricLoader.getInstance().setGameDir(Path.of(args[i + 1]));
            }
        }

        JsonObject mod;
        try (Reader reader = new InputStreamReader(
                Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Each mixins entry is read as a plain string, so an entry written as an object with a
        // config and an environment throws here, and a fabric.mod.json with no mixins array fails
        // on null; Fabric Loader accepts both entry forms and treats the key as optional.
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        LauncherMixinService service = (LauncherMixinService) MixinService.getService();
        service.startDefaultPhase();
        List<String> mixinPackages = new ArrayList<>();
        for (Config config : Mixins.getConfigs()) {
            mixinPackages.add(config.getConfig().getMixinPackage());
        }
        GameClassLoader loader = new GameClassLoader(service, service.createTransformer(), mixinPackages);
        Thread.currentThread().setContextClassLoader(loader);

        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Entrypoints are taken only as class names built through a public no-argument
        // constructor, and a missing main or client key fails on null; Fabric Loader also accepts
        // object entries that name a language adapter, member references, and absent keys.
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(loader, entrypoint)).onInitialize();
        }
        for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(loader, entrypoint)).onInitializeClient();
        }
        ((Runnable) loader.loadClass("net.minecraft.class_310").getConstructor().newInstance()).run();
    }

    private static Object create(ClassLoader loader, JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString(), true, loader).getConstructor().newInstance();
    }

    /**
     * Defines the game's and the mods' classes from the class path, each passed through the mixin transformer. The
     * launcher's side (the JDK, the libraries, Fabric Loader) comes from the parent, so both sides share it.
     */
    private static final class GameClassLoader extends ClassLoader {
        private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
                "org.spongepowered.", "org.objectweb.", "com.google.", "org.slf4j.", "net.fabricmc.api.",
                "net.fabricmc.loader.");

        private final LauncherMixinService service;
        private final IMixinTransformer transformer;
        private final List<String> mixinPackages;

        GameClassLoader(LauncherMixinService service, IMixinTransformer transformer, List<String> mixinPackages) {
            super(Launcher.class.getClassLoader());
            this.service = service;
            this.transformer = transformer;
            this.mixinPackages = mixinPackages;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_PACKAGES.stream().anyMatch(name::startsWith)) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded == null) {
                    if (mixinPackages.stream().anyMatch(name::startsWith)) {
                        throw new ClassNotFoundException(name + " is a mixin: it is applied to its target, never loaded");
                    }
                    byte[] bytes;
                    try {
                        bytes = service.readClass(name);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                    if (bytes == null) {
                        throw new ClassNotFoundException(name);
                    }
                    bytes = transformer.transformClassBytes(name, name, bytes);
                    loaded = defineClass(name, bytes, 0, bytes.length);
                }
                if (resolve) {
                    resolveClass(loaded);
                }
                return loaded;
            }
        }
    }
}
