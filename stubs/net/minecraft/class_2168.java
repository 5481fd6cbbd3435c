// Stand-in for Minecraft's command source (see README): a permission level and where its feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final int level;
    private final Consumer<String> output;

    public class_2168(int level, Consumer<String> output) {
        this.level = level;
        this.output = output;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcast is ignored, unlike Minecraft's.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcast) {
        output.accept(feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        output.accept(error.getString());
    }
}
