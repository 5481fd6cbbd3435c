/*
 * Client setup: calls VoxelStop.checkOnStartup and registers a key binding with GLFW V as its
 * default. On every client tick it first calls VoxelFallConfigScreen.checkConfigFileReload, then
 * opens a VoxelFallConfigScreen built with client.field_1755 for each pending press.
 */
package com.example;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {
    private static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {
        VoxelStop.checkOnStartup();

        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.voxelfall.open_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "category.voxelfall.title"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            VoxelFallConfigScreen.checkConfigFileReload();

            // The loop drains every press queued since the last tick, so several quick presses
            // each open a new screen.
            while (openConfigKey.method_1436()) {
                if (client != null) {
                    client.method_1507(new VoxelFallConfigScreen(client.field_1755));
                }
            }
        });
    }
}
