// Stand-in for Minecraft's on/off button (see README): labelled "text: ON" or "text: OFF"; a click flips the value
// and calls back.
package net.minecraft;

import java.util.function.BiConsumer;

public class class_5676 extends Widget {
    private final class_2561 text;
    private final BiConsumer<class_5676, Boolean> callback;
    private boolean value;

    private class_5676(class_2561 text, boolean value, BiConsumer<class_5676, Boolean> callback) {
        this.text = text;
        this.value = value;
        this.callback = callback;
        relabel();
    }

    public static Builder method_32613(boolean initial) {
        return new Builder(initial);
    }

    private void relabel() {
        method_25355(class_2561.method_43470(text.getString() + ": " + (value ? "ON" : "OFF")));
    }

    @Override
    public void click(double fraction) {
        value = !value;
        relabel();
        callback.accept(this, value);
    }

    public static final class Builder {
        private final boolean initial;

        private Builder(boolean initial) {
            this.initial = initial;
        }

        /**
         * Position and size are ignored here, while Minecraft's builder uses them for the button's
         * bounds.
         */
        public class_5676 method_32617(int x, int y, int width, int height, class_2561 text, BiConsumer<class_5676, Boolean> callback) {
            return new class_5676(text, initial, callback);
        }
    }
}
