// Stand-in for Minecraft's draw context (see README): it keeps each line drawn, so the host can print what a
// screen shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> lines = new ArrayList<>();

    public void method_27534(class_437.TextRenderer renderer, class_2561 text, int x, int y, int color) {
        // Keeps only the string; position and colour are ignored.
        lines.add(text.getString());
    }
}
