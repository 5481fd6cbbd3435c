// Stand-in for Minecraft's server (see README): its worlds and a tick counter; a tick counts, then fires
// ServerTickEvents.END_SERVER_TICK.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final List<class_3218> worlds;
    private int ticks;

    public MinecraftServer(class_3218... worlds) {
        this.worlds = List.of(worlds);
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    public int method_3780() {
        return ticks;
    }

    public void tick() {
        ticks++;
        // Only the end event fires; worlds aren't ticked.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
