// Stand-in for Minecraft's falling block entity (see README): where it was spawned, the block it holds and its
// vertical velocity. Nothing moves here.
package net.minecraft;

public class class_1540 {
    public final class_2338 pos;
    public final class_2680 state;
    public double velocityY;
    public int field_7192;

    private class_1540(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    /**
     * Creates the entity at pos holding state and spawns it into the world.
     */
    public static class_1540 method_40005(class_3218 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
        world.entities.add(entity);
        return entity;
    }

    /**
     * Drops x and z; Minecraft sets all three.
     */
    public void method_18800(double x, double y, double z) {
        velocityY = y;
    }
}
