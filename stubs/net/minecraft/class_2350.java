// Stand-in for Minecraft's direction (see README): down, and the horizontal ones in the order north, east, south, west.
package net.minecraft;

import java.util.List;

public enum class_2350 {
    /**
     * No up direction here, unlike Minecraft's six.
     */
    field_11033(0, -1, 0), NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0);

    final int dx;
    final int dy;
    final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public static final class class_2353 {
        public static final List<class_2350> field_11062 = List.of(NORTH, EAST, SOUTH, WEST);
    }
}
