// Stand-in for Minecraft's block position (see README): three coordinates, its neighbours, one long per position.
package net.minecraft;

/**
 * No equals or hashCode here, so equal coordinates don't make equal positions, unlike Minecraft.
 */
public class class_2338 {
    protected int x;
    protected int y;
    protected int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2339 method_25503() {
        return new class_2339().method_10103(x, y, z);
    }

    public class_2338 method_10074() {
        return method_10093(class_2350.field_11033);
    }

    public class_2338 method_10093(class_2350 dir) {
        return new class_2338(x + dir.dx, y + dir.dy, z + dir.dz);
    }

    /**
     * Packs x and z into 26 bits each and y into 12, so every position of a world gets its own long.
     */
    public long method_10063() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10098(class_2350 dir) {
            return method_10103(x + dir.dx, y + dir.dy, z + dir.dz);
        }
    }
}
