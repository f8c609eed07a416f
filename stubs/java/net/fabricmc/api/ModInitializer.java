// Stand-in for Fabric Loader's API, which is not served here: a mod's main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
