/*
 * Turns a block into a falling entity when nothing holds it up. fallBlockIfUnsupported skips
 * ignored blocks and blocks with a non-ignored block at posBelow; otherwise it asks isSupported.
 * That method walks depth-first through adjacent non-ignored blocks in the
 * class_2350.class_2353.field_11062 directions, looking for any with a non-ignored block below it.
 * Each call builds a fresh visited map, so searches never share state.
 */
package com.example;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public final class Physics {
    private Physics() {}

    public static void fallBlockIfUnsupported(class_3218 world, class_2338.class_2339 pos, int maxDepth, int step) {
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();

        if (BlockCheck.isIgnoredBlock(block)) return;

        class_2338.class_2339 posBelow = pos.method_25503().method_10098(class_2350.field_11033);
        class_2248 blockBelow = world.method_8320(posBelow).method_26204();

        // Only blocks with an ignored block at posBelow are searched, so a block with one beneath
        // it costs just two state reads.
        if (BlockCheck.isIgnoredBlock(blockBelow)) {
            Map<Long, Integer> visited = new HashMap<>();

            if (!isSupported(world, pos, visited, maxDepth)) {
                // The entity is built from the state read before the position is overwritten, so
                // it carries the original block; method_8652 then puts field_10124's default state
                // there with flag 2.
                class_1540 falling = class_1540.method_40005(world, pos, state);

                world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                falling.method_18800(0, ExampleMod.getConfig().fallSpeed, 0);
                falling.field_7192 = 1;
            }
        }
    }

    private static boolean isSupported(class_3218 world, class_2338 currentPos, Map<Long, Integer> visited, int depthLimit) {
        // depthLimit drops by one per hop, so with maxDepth 32 support can be found at most 31
        // hops from the start, and a neighbour reached with 0 fails at once.
        if (depthLimit <= 0) return false;

        long longPos = currentPos.method_10063();
        // visited keeps the most depth each position was reached with; a position is searched
        // again only when reached with more, which stops cycles without depending on the order.
        Integer reached = visited.get(longPos);
        if (reached != null && reached >= depthLimit) return false;
        visited.put(longPos, depthLimit);

        class_2338 posBelow = currentPos.method_10074();
        class_2248 blockBelow = world.method_8320(posBelow).method_26204();
        
        if (!BlockCheck.isIgnoredBlock(blockBelow)) return true;

        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 neighborPos = currentPos.method_10093(dir);
            class_2248 neighborBlock = world.method_8320(neighborPos).method_26204();
            if (!BlockCheck.isIgnoredBlock(neighborBlock)) {
                if (isSupported(world, neighborPos, visited, depthLimit - 1)) return true;
            }
        }
        return false;
    }
}
