/*
 * Scans blocks around each player of each world on every server tick and passes sampled positions
 * to Physics.fallBlockIfUnsupported. For each level in the config, processPlayerSurroundings walks
 * the square of columns within maxRadius chunk by chunk and keeps columns whose ring falls in the
 * level's range. It then steps through those columns on a world-fixed grid of spacing step, within
 * 64 blocks of the player's height. shouldSample spreads each level's positions over its period of
 * ticks.
 */
package com.example;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class APS {
    private APS() {}

    public static void tick(MinecraftServer server, long currentTick) {
        for (class_3218 world : server.method_3738()) {
            Set<Long> processedChunks = new HashSet<>();
            
            for (class_3222 player : world.method_18456()) {
                processPlayerSurroundings(world, player, currentTick, processedChunks);
            }
        }
    }

    private static void processPlayerSurroundings(class_3218 world, class_3222 player, long currentTick, Set<Long> processedChunks) {
        class_2338 playerPos = player.method_24515();
        int px = playerPos.method_10263();
        int py = playerPos.method_10264();
        int pz = playerPos.method_10260();

        // Levels run in list order, and each covers a square ring rather than a circular one.
        for (ExampleMod.LODConfig lod : ExampleMod.getConfig().lodLevels) {
            int minR = lod.minRadius;
            int maxR = lod.maxRadius;
            // Math.max keeps a step of 0 or less from voxelfall.json from stalling the loops
            // below.
            int step = Math.max(1, lod.step);

            int minX = px - maxR;
            int maxX = px + maxR;
            int minZ = pz - maxR;
            int maxZ = pz + maxR;

            // Shifting right by 4 divides by 16 rounding down, so block -1 falls in chunk -1, not
            // chunk 0.
            int minChunkX = minX >> 4;
            int maxChunkX = maxX >> 4;
            int minChunkZ = minZ >> 4;
            int maxChunkZ = maxZ >> 4;

            class_2338.class_2339 mutablePos = new class_2338.class_2339();

            for (int cx = minChunkX; cx <= maxChunkX; cx++) {
                for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                    class_2818 chunk = world.method_14178().method_21730(cx, cz);
                    if (chunk == null) continue;

                    int chunkStartX = cx << 4;
                    int chunkEndX = chunkStartX + 15;
                    int chunkStartZ = cz << 4;
                    int chunkEndZ = chunkStartZ + 15;

                    int startX = Math.max(minX, chunkStartX);
                    int endX = Math.min(maxX, chunkEndX);
                    int startZ = Math.max(minZ, chunkStartZ);
                    int endZ = Math.min(maxZ, chunkEndZ);

                    // The band is the player's y plus or minus 64, clamped by the world's
                    // method_31607 and method_31600 values.
                    int minY = Math.max(world.method_31607(), py - 64);
                    int maxY = Math.min(world.method_31600(), py + 64);

                    // Rounds the start up to a multiple of step so the grid is fixed in world
                    // coordinates rather than per chunk: with step 4, startX -5 becomes -4 and
                    // startX 10 becomes 12.
                    int alignedStartX = startX + Math.floorMod(-startX, step);
                    int alignedStartZ = startZ + Math.floorMod(-startZ, step);

                    for (int x = alignedStartX; x <= endX; x += step) {
                        int dx = Math.abs(x - px);

                        for (int z = alignedStartZ; z <= endZ; z += step) {
                            // A column belongs to the level when the larger of its offsets lies in
                            // [minR, maxR], so the near zone needs minRadius 0 to include the
                            // player's own column.
                            int ring = Math.max(dx, Math.abs(z - pz));
                            if (ring < minR || ring > maxR) continue;

                            for (int y = minY; y <= maxY; y += step) {
                                if (shouldSample(currentTick, x, y, z, step, lod.period)) {
                                    mutablePos.method_10103(x, y, z);
                                    Physics.fallBlockIfUnsupported(world, mutablePos, lod.maxDepth, step);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks one tick in each period for each position, using a phase that is a weighted sum of the
     * grid indices modulo period. With step 2, period 2 and position (4, 6, 8), 2*31 + 3*17 + 4*13
     * = 165 gives phase 1, so the position runs on odd ticks.
     */
    private static boolean shouldSample(long tick, int x, int y, int z, int step, int period) {
        if (period <= 1) {
            return true;
        }
        int phase = Math.floorMod((x / step) * 31 + (y / step) * 17 + (z / step) * 13, period);
        return (tick % period) == phase;
    }
}
