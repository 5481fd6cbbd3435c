// Stand-in for Fabric API's key binding helper (see README): it hands each binding to the host's key input.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /**
     * The host's key input: every binding registered, in order.
     */
    public static final List<class_304> KEYS = new ArrayList<>();

    private KeyBindingHelper() {}

    /**
     * A binding given twice is added twice here; Fabric API throws.
     */
    public static class_304 registerKeyBinding(class_304 binding) {
        KEYS.add(binding);
        return binding;
    }
}
