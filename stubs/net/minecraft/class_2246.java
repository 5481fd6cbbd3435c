// Stand-in for Minecraft's block list (see README): the blocks the mod names, stone, and each by its name.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2246 {
    /**
     * Here blocks go in a plain name map, not Minecraft's block registry.
     */
    public static final Map<String, class_2248> BY_NAME = new LinkedHashMap<>();

    public static final class_2248 field_10124 = register("air");
    public static final class_2248 STONE = register("stone");
    public static final class_2248 field_10102 = register("sand");
    public static final class_2248 field_10255 = register("gravel");
    public static final class_2248 field_10036 = register("fire");
    public static final class_2248 field_22089 = register("soul_fire");
    public static final class_2248 field_10382 = register("water");
    public static final class_2248 field_10164 = register("lava");

    private class_2246() {}

    private static class_2248 register(String name) {
        class_2248 block = new class_2248(name);
        BY_NAME.put(name, block);
        return block;
    }
}
