// Stand-in for Minecraft's button (see README): a label; a click calls its action.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends Widget {
    private final Consumer<class_4185> onPress;

    private class_4185(class_2561 text, Consumer<class_4185> onPress) {
        this.onPress = onPress;
        method_25355(text);
    }

    public static Builder method_46430(class_2561 text, Consumer<class_4185> onPress) {
        return new Builder(text, onPress);
    }

    @Override
    public void click(double fraction) {
        onPress.accept(this);
    }

    public static final class Builder {
        private final class_2561 text;
        private final Consumer<class_4185> onPress;

        private Builder(class_2561 text, Consumer<class_4185> onPress) {
            this.text = text;
            this.onPress = onPress;
        }

        /**
         * Position and size are ignored here, while Minecraft's builder sets the button's bounds
         * from them.
         */
        public Builder method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(text, onPress);
        }
    }
}
