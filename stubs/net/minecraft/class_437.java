// Stand-in for Minecraft's screen (see README): a title, the client and window size it was opened with, and the
// widgets its init adds; it draws only their labels.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public final List<Widget> widgets = new ArrayList<>();
    protected final class_2561 field_22785;
    protected final TextRenderer field_22793 = new TextRenderer();
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_25426();
    }

    protected void method_25426() {}

    protected void method_37067() {
        widgets.clear();
    }

    protected <T extends Widget> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) {
            // Only labels are recorded; Minecraft draws the widgets themselves.
            context.method_27534(field_22793, widget.label(), field_22789 / 2, 0, 0xFFFFFF);
        }
    }

    /**
     * Whether Escape closes the screen.
     */
    public boolean method_25422() {
        return true;
    }

    public static final class TextRenderer {
    }
}
