/*
 * Decides which blocks the physics treats as giving no support and never drops: any block whose
 * default state's method_26215 returns true, plus six blocks compared by identity.
 */
package com.example;

import net.minecraft.class_2246;
import net.minecraft.class_2248;

public final class BlockCheck {
    private BlockCheck() {}

    public static boolean isIgnoredBlock(class_2248 block) {
        return block.method_9564().method_26215() ||
               block == class_2246.field_10102 ||
               block == class_2246.field_10255 ||
               block == class_2246.field_10036 ||
               block == class_2246.field_22089 ||
               block == class_2246.field_10382 ||
               block == class_2246.field_10164;
    }
}
