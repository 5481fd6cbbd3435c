// Stand-in for Fabric's client entrypoint (see README).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
