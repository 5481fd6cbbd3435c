// Stand-in for Minecraft's client (see README): the open screen; a tick fires ClientTickEvents.END_CLIENT_TICK.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    public class_437 field_1755;

    /**
     * Opens the screen with this client and the window size; null closes the open one.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // Fixed 400 by 240 here, unlike Minecraft's scaled window.
        if (screen != null) screen.open(this, 400, 240);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
