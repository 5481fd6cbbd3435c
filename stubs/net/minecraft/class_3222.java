// Stand-in for Minecraft's server player (see README): where the player stands.
package net.minecraft;

public class class_3222 {
    private final class_2338 pos;

    public class_3222(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_24515() {
        return pos;
    }
}
