// Stand-in for Minecraft's clickable widget (see README): a label, and what a click at a fraction of its width does.
package net.minecraft;

public abstract class Widget {
    private class_2561 label;

    public class_2561 label() {
        return label;
    }

    public void method_25355(class_2561 text) {
        label = text;
    }

    public abstract void click(double fraction);
}
