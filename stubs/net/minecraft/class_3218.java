// Stand-in for Minecraft's server world (see README): a flat world, stone below y 64 and air above, that keeps
// the blocks set in it, the chunks those blocks loaded, its players and the entities spawned in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_3218 {
    public final List<class_3222> players = new ArrayList<>();
    public final List<class_1540> entities = new ArrayList<>();
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2818> chunks = new HashMap<>();

    public List<class_3222> method_18456() {
        return players;
    }

    /**
     * The world answers for its own chunk manager.
     */
    public class_3218 method_14178() {
        return this;
    }

    /**
     * The chunk if it is loaded, else null.
     */
    public class_2818 method_21730(int cx, int cz) {
        return chunks.get(chunkKey(cx, cz));
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        if (state != null) return state;
        return (pos.method_10264() < 64 ? class_2246.STONE : class_2246.field_10124).method_9564();
    }

    /**
     * Flags are ignored and any height is stored with true; Minecraft gives false outside the
     * build height.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos.method_10063(), state);
        chunks.computeIfAbsent(chunkKey(pos.method_10263() >> 4, pos.method_10260() >> 4), key -> new class_2818());
        return true;
    }

    private static long chunkKey(int cx, int cz) {
        return (long) cx << 32 | (cz & 0xFFFFFFFFL);
    }
}
