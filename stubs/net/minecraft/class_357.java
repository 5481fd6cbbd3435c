// Stand-in for Minecraft's slider (see README): a value from 0 to 1; a click sets it from where it lands, applies
// it, then relabels.
package net.minecraft;

public abstract class class_357 extends Widget {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        this.field_22753 = value;
        method_25355(text);
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void click(double fraction) {
        field_22753 = Math.max(0.0, Math.min(1.0, fraction));
        // Applies even an unchanged value; Minecraft skips that.
        method_25344();
        method_25346();
    }
}
