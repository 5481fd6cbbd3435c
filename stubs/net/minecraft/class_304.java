// Stand-in for Minecraft's key binding (see README): its key code and the presses queued for it.
package net.minecraft;

public class class_304 {
    public final int code;
    private int queuedPresses;

    public class_304(String id, class_3675.class_307 type, int code, String category) {
        // Id, type and category are dropped, unlike Minecraft.
        this.code = code;
    }

    public void press() {
        queuedPresses++;
    }

    /**
     * True once for each queued press.
     */
    public boolean method_1436() {
        if (queuedPresses == 0) return false;
        queuedPresses--;
        return true;
    }
}
